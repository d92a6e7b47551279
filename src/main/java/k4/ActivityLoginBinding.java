/*
 * Binds a login screen with phone and password fields, two icons beside them, a wechat icon, two
 * alternative login containers, several text actions, an agreement block and the shared title bar.
 * inflate builds the layout detached and optionally adds it to parent, and bind constructs the
 * wrapper. The constructor resolves every view by id and wraps the two included blocks in their
 * own bindings.
 */
package k4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

import databinding.IncludeTitleBinding;

/**
 * layout/activity_login.xml
 */
public final class ActivityLoginBinding implements ViewBinding {

    private final View rootView;
    /**
     * Built from the view with id agreement_layout; its children are searched only inside that
     * view.
     */
    public final IncludeAgreementBinding agreementLayout;
    public final EditText etPassword;
    public final EditText etPhone;
    public final ImageView ivClearPhone;
    public final ImageView ivTogglePwd;
    public final ImageView ivWechat;
    /**
     * Both login containers are typed as View, so only generic operations such as changing
     * visibility are available without a cast.
     */
    public final View layoutCodeLogin;
    public final View layoutPasswordLogin;
    public final IncludeTitleBinding titleBar;
    public final TextView tvCodeLogin;
    public final TextView tvForgetPassword;
    public final TextView tvLogin;
    public final TextView tvRegister;
    public final TextView tvSwitchLogin;

    private ActivityLoginBinding(View rootView) {
        this.rootView = rootView;
        this.agreementLayout = IncludeAgreementBinding.bind(rootView.findViewById(R.id.agreement_layout));
        this.etPassword = rootView.findViewById(R.id.et_password);
        this.etPhone = rootView.findViewById(R.id.et_phone);
        this.ivClearPhone = rootView.findViewById(R.id.iv_clear_phone);
        this.ivTogglePwd = rootView.findViewById(R.id.iv_toggle_pwd);
        this.ivWechat = rootView.findViewById(R.id.iv_wechat);
        this.layoutCodeLogin = rootView.findViewById(R.id.layout_code_login);
        this.layoutPasswordLogin = rootView.findViewById(R.id.layout_password_login);
        // The title bar is wrapped the same way as the agreement block, from the view with id
        // title_bar.
        this.titleBar = IncludeTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        this.tvCodeLogin = rootView.findViewById(R.id.tv_code_login);
        this.tvForgetPassword = rootView.findViewById(R.id.tv_forget_password);
        this.tvLogin = rootView.findViewById(R.id.tv_login);
        this.tvRegister = rootView.findViewById(R.id.tv_register);
        this.tvSwitchLogin = rootView.findViewById(R.id.tv_switch_login);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the new root even when parent is given, so bind always
        // wraps this layout's own root.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // The root is added only when attachToParent is true, and that case requires parent to be
        // non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        return new ActivityLoginBinding(rootView);
    }
}

/*
 * Collects the views of the register screen: phone, password and confirm inputs with their
 * containers, the two eye icons and the phone clear icon, the register button, the tips text and
 * links, plus nested bindings for the agreement block and the title bar. Unlike most bindings
 * here, it offers an inflate overload that takes a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import k4.IncludeAgreementBinding;

import com.dortanor.aidraw.R;

/**
 * layout/activity_register.xml
 */
public final class ActivityRegisterBinding implements ViewBinding {

    private final View rootView;
    public final View layoutPhone;
    public final EditText etPassword;
    public final EditText etConfirm;
    public final EditText etPhone;
    public final IncludeAgreementBinding agreementLayout;
    public final ImageView eye1;
    public final ImageView eye2;
    public final ImageView clearPhone;
    public final TextView btnRegister;
    public final IncludeTitleBinding titleBar;
    public final View tvForgetPassword;
    public final View layoutCodeLogin;
    public final View layoutPassword;
    public final TextView tvTips;
    public final View layoutConfirm;

    /**
     * The nested bindings are built from the include roots found by id. IncludeAgreementBinding
     * comes from the k4 package rather than this one.
     */
    private ActivityRegisterBinding(View rootView) {
        this.rootView = rootView;
        this.layoutPhone = rootView.findViewById(R.id.layout_phone);
        this.etPassword = rootView.findViewById(R.id.et_password);
        this.etConfirm = rootView.findViewById(R.id.et_confirm);
        this.etPhone = rootView.findViewById(R.id.et_phone);
        this.agreementLayout = IncludeAgreementBinding.bind(rootView.findViewById(R.id.agreement_layout));
        this.eye1 = rootView.findViewById(R.id.eye_1);
        this.eye2 = rootView.findViewById(R.id.eye_2);
        this.clearPhone = rootView.findViewById(R.id.clear_phone);
        this.btnRegister = rootView.findViewById(R.id.btn_register);
        this.titleBar = IncludeTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        this.tvForgetPassword = rootView.findViewById(R.id.tv_forget_password);
        this.layoutCodeLogin = rootView.findViewById(R.id.layout_code_login);
        this.layoutPassword = rootView.findViewById(R.id.layout_password);
        this.tvTips = rootView.findViewById(R.id.tv_tips);
        this.layoutConfirm = rootView.findViewById(R.id.layout_confirm);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false even when attachToParent is true, then adds the root itself.
     * Passing parent lets the inflater build layout params for the root. parent must be non-null
     * when attachToParent is true, since addView is called on it. The binding's root is always the
     * inflated layout.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityRegisterBinding bind(View rootView) {
        return new ActivityRegisterBinding(rootView);
    }
}

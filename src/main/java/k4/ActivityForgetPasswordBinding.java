/*
 * Binds a screen with phone, code and password fields, two icons, a get-code label, a login label
 * and the shared title bar. The one-argument inflate delegates to the three-argument form with no
 * parent. That form inflates detached, optionally adds the root to parent, and passes the root to
 * bind. bind's constructor resolves every child by id.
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
 * layout/activity_forget_password.xml
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {

    private final View rootView;
    public final EditText etCode;
    public final EditText etPassword;
    public final EditText etPhone;
    public final ImageView ivClearPhone;
    public final ImageView ivTogglePwd;
    public final IncludeTitleBinding titleBar;
    public final TextView tvGetCode;
    public final TextView tvLogin;

    private ActivityForgetPasswordBinding(View rootView) {
        this.rootView = rootView;
        this.etCode = rootView.findViewById(R.id.et_code);
        this.etPassword = rootView.findViewById(R.id.et_password);
        this.etPhone = rootView.findViewById(R.id.et_phone);
        this.ivClearPhone = rootView.findViewById(R.id.iv_clear_phone);
        this.ivTogglePwd = rootView.findViewById(R.id.iv_toggle_pwd);
        // The title bar is bound from the view with id title_bar, and its icons and labels are
        // searched only inside it.
        this.titleBar = IncludeTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        this.tvGetCode = rootView.findViewById(R.id.tv_get_code);
        this.tvLogin = rootView.findViewById(R.id.tv_login);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityForgetPasswordBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    public static ActivityForgetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false still lets parent generate layout parameters, while the
        // returned view is always the new root, never parent.
        View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
        // Adding the root by hand keeps bind working on the inflated root; a true attachToParent
        // requires a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityForgetPasswordBinding bind(View rootView) {
        return new ActivityForgetPasswordBinding(rootView);
    }
}

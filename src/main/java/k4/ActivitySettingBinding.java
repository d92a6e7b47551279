/*
 * Binds the activity_setting layout: inflate creates the tree, and bind wraps it. The constructor
 * then resolves the title bar and the two action views once, keeping them in final fields.
 */
package k4;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * activity_setting 的 ViewBinding
 */
public final class ActivitySettingBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final View tvLoginExit;
    @NonNull
    public final View tvLogout;

    private ActivitySettingBinding(View rootView) {
        this.rootView = rootView;
        // The included title view is wrapped in its own LayoutTitleBarBinding, so back button and
        // title text are reached through titleBar.
        this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.tvLoginExit = rootView.findViewById(R.id.tv_login_exit);
        this.tvLogout = rootView.findViewById(R.id.tv_logout);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root carries no parent layout params until the
        // caller attaches it.
        return bind(inflater.inflate(R.layout.activity_setting, null, false));
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        return new ActivitySettingBinding(rootView);
    }
}

/*
 * Binds the launcher screen's root only. The layout exposes no child views, so the binding just
 * returns what inflate created.
 */
package k4;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * activity_launcher 的 ViewBinding
 */
public final class ActivityLauncherBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private ActivityLauncherBinding(View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The root is inflated without a parent, ready for setContentView.
     */
    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_launcher, null, false));
    }

    @NonNull
    public static ActivityLauncherBinding bind(@NonNull View rootView) {
        return new ActivityLauncherBinding(rootView);
    }
}

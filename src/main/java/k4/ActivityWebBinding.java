/*
 * Binds the activity_web layout, exposing its title include and WebView. Both inflate overloads
 * end in bind, and the constructor resolves each field once from the root.
 */
package k4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

import databinding.IncludeTitleBinding;

/**
 * layout/activity_web.xml
 */
public final class ActivityWebBinding implements ViewBinding {

    private final View rootView;
    public final IncludeTitleBinding titleBar;
    public final WebView webView;

    private ActivityWebBinding(View rootView) {
        this.rootView = rootView;
        this.titleBar = IncludeTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        this.webView = rootView.findViewById(R.id.web_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment; the root must be added by the
        // caller.
        return inflate(inflater, null, false);
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params here; attaching is done explicitly below so
        // the decision follows attachToParent.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        // attachToParent true needs a non-null parent, or addView fails.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityWebBinding bind(View rootView) {
        return new ActivityWebBinding(rootView);
    }
}

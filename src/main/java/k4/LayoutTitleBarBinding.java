/*
 * Wraps an included title bar view, exposing its back button, title text and the bar itself. Other
 * bindings create it through bind on their title_bar view.
 */
package k4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * layout_title_bar 的 ViewBinding
 */
public final class LayoutTitleBarBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View toolbarLayout;

    private LayoutTitleBarBinding(View rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.titleText = rootView.findViewById(R.id.title_text);
        // toolbarLayout is the same object as rootView, not a separate child lookup.
        this.toolbarLayout = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBarBinding bind(@NonNull View rootView) {
        return new LayoutTitleBarBinding(rootView);
    }
}

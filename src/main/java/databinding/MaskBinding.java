/*
 * Binds the mask screen: a nested top bar, the image being masked, the DrawingView painted over it
 * and a confirm label. inflate creates the layout with no parent and bind wraps the root. The
 * constructor then resolves each child and builds the nested top-bar binding from the view with id
 * top_layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dortanor.aidraw.R;
import imaging.DrawingView;

/**
 * mask 的 ViewBinding
 */
public final class MaskBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final LayoutTopBarBinding topLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final DrawingView drawingView;
    @NonNull
    public final TextView confirmTxt;

    private MaskBinding(View rootView) {
        this.rootView = rootView;
        // The included bar's root is located first and wrapped in its own binding, so its children
        // are searched inside that root only.
        this.topLayout = LayoutTopBarBinding.bind(rootView.findViewById(R.id.top_layout));
        this.imageView = rootView.findViewById(R.id.image_view);
        this.drawingView = rootView.findViewById(R.id.drawing_view);
        this.confirmTxt = rootView.findViewById(R.id.confirm_txt);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Because the parent is null, the root's own layout_ attributes are not turned into layout
        // parameters; the container it is later attached to supplies them.
        return bind(inflater.inflate(R.layout.mask, null, false));
    }

    @NonNull
    public static MaskBinding bind(@NonNull View rootView) {
        return new MaskBinding(rootView);
    }
}

/*
 * Binds a top bar with a title label, a back control and a right-hand image and label. bind wraps
 * an existing root and the constructor resolves the four children by id. MaskBinding uses it for
 * its nested bar.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dortanor.aidraw.R;

/**
 * layout_top_bar 的 ViewBinding
 */
public final class LayoutTopBarBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final TextView titleTxt;
    @NonNull
    public final View backView;
    @NonNull
    public final ImageView rightImg;
    @NonNull
    public final TextView rightTxt;

    private LayoutTopBarBinding(View rootView) {
        this.rootView = rootView;
        this.titleTxt = rootView.findViewById(R.id.title_txt);
        // backView is typed as plain View, so only View methods such as setting a click listener
        // are available without a cast.
        this.backView = rootView.findViewById(R.id.back_view);
        this.rightImg = rootView.findViewById(R.id.right_img);
        this.rightTxt = rootView.findViewById(R.id.right_txt);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTopBarBinding bind(@NonNull View rootView) {
        return new LayoutTopBarBinding(rootView);
    }
}

/*
 * Binds an item's text label and image. Both are found by id in the constructor when bind wraps a
 * root that was already inflated.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dortanor.aidraw.R;

/**
 * item_base 的 ViewBinding
 */
public final class ItemBaseBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ImageView imageViewItem;

    /**
     * Each bind call performs fresh lookups, so keeping one binding per item view avoids searching
     * again on every rebind.
     */
    private ItemBaseBinding(View rootView) {
        this.rootView = rootView;
        this.textView = rootView.findViewById(R.id.text_view);
        this.imageViewItem = rootView.findViewById(R.id.image_view_item);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBaseBinding bind(@NonNull View rootView) {
        return new ItemBaseBinding(rootView);
    }
}

/*
 * Wraps a title bar root and exposes its back icon, title label and right-hand label, all looked
 * up once by id in the constructor. bind is the single entry point, used by screen bindings that
 * contain this bar.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * layout/include_title.xml
 */
public final class IncludeTitleBinding implements ViewBinding {

    private final View rootView;
    public final View titleLayout;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvRight;

    private IncludeTitleBinding(View rootView) {
        this.rootView = rootView;
        // titleLayout is the root view itself, not a child, so it and getRoot() return the same
        // object.
        this.titleLayout = rootView;
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvRight = rootView.findViewById(R.id.tv_right);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IncludeTitleBinding bind(View rootView) {
        return new IncludeTitleBinding(rootView);
    }
}

package k4;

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
    public final ImageView ivBack;
    public final TextView tvTitle;

    private IncludeTitleBinding(View rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IncludeTitleBinding bind(View rootView) {
        return new IncludeTitleBinding(rootView);
    }
}

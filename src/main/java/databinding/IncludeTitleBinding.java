package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * layout/include_title.xml (b: back; the report and result screens use the plain names)
 */
public final class IncludeTitleBinding implements ViewBinding {

    private final View a;
    public final ImageView b;
    public final View titleLayout;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvRight;

    private IncludeTitleBinding(View rootView) {
        this.a = rootView;
        this.b = rootView.findViewById(R.id.iv_back);
        this.titleLayout = rootView;
        this.ivBack = b;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvRight = rootView.findViewById(R.id.tv_right);
    }

    @Override
    public View getRoot() {
        return a;
    }

    public static IncludeTitleBinding bind(View rootView) {
        return new IncludeTitleBinding(rootView);
    }
}

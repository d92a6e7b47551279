package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dortanor.aidraw.R;

/**
 * include_title 的 ViewBinding
 */
public final class IncludeTitleBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final View titleLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvRight;

    private IncludeTitleBinding(View rootView) {
        this.rootView = rootView;
        this.titleLayout = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.tvRight = rootView.findViewById(R.id.tv_right);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeTitleBinding bind(@NonNull View rootView) {
        return new IncludeTitleBinding(rootView);
    }
}

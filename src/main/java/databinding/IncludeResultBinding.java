/*
 * Gives typed access to the result block's word label and result image. Both are found once by id
 * when bind wraps a root; bind is the only way in, so the root must already be inflated elsewhere.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dortanor.aidraw.R;

/**
 * include_result 的 ViewBinding
 */
public final class IncludeResultBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvWords;
    @NonNull
    public final ImageView ivResult;

    private IncludeResultBinding(View rootView) {
        this.rootView = rootView;
        this.tvWords = rootView.findViewById(R.id.tv_words);
        this.ivResult = rootView.findViewById(R.id.iv_result);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeResultBinding bind(@NonNull View rootView) {
        // Each call builds a new wrapper and repeats the lookups; nothing is cached between
        // bindings of the same root.
        return new IncludeResultBinding(rootView);
    }
}

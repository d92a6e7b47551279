/*
 * Gives access to the result screen: an included title, failure and success containers, an
 * included result block, and share and save buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dortanor.aidraw.R;

/**
 * activity_result 的 ViewBinding
 */
public final class ActivityResultBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final IncludeTitleBinding includeTitle;
    @NonNull
    public final View llFail;
    @NonNull
    public final View llSuccess;
    @NonNull
    public final IncludeResultBinding includeResult;
    @NonNull
    public final View llShare;
    @NonNull
    public final View llSave;

    /**
     * The title and result include roots are wrapped by their own bind methods. The four
     * containers are plain lookups under the same root.
     */
    private ActivityResultBinding(View rootView) {
        this.rootView = rootView;
        this.includeTitle = IncludeTitleBinding.bind(rootView.findViewById(R.id.include_title));
        this.llFail = rootView.findViewById(R.id.ll_fail);
        this.llSuccess = rootView.findViewById(R.id.ll_success);
        this.includeResult = IncludeResultBinding.bind(rootView.findViewById(R.id.include_result));
        this.llShare = rootView.findViewById(R.id.ll_share);
        this.llSave = rootView.findViewById(R.id.ll_save);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflation uses no parent and no attaching, so the caller adds the root to the hierarchy.
        return bind(inflater.inflate(R.layout.activity_result, null, false));
    }

    @NonNull
    public static ActivityResultBinding bind(@NonNull View rootView) {
        // Use bind when the layout has already been inflated elsewhere.
        return new ActivityResultBinding(rootView);
    }
}

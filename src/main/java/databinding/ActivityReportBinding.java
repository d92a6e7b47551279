/*
 * Holds the views of the report screen: an included title bar, a list of report types, an input
 * for another type, a content input and the submit button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dortanor.aidraw.R;

/**
 * activity_report 的 ViewBinding
 */
public final class ActivityReportBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final IncludeTitleBinding includeTitle;
    @NonNull
    public final RecyclerView rvType;
    @NonNull
    public final EditText etOtherType;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final View btnSubmit;

    /**
     * includeTitle wraps the included layout found by id, and the other four fields are direct
     * lookups under the same root.
     */
    private ActivityReportBinding(View rootView) {
        this.rootView = rootView;
        this.includeTitle = IncludeTitleBinding.bind(rootView.findViewById(R.id.include_title));
        this.rvType = rootView.findViewById(R.id.rv_type);
        this.etOtherType = rootView.findViewById(R.id.et_other_type);
        this.etContent = rootView.findViewById(R.id.et_content);
        this.btnSubmit = rootView.findViewById(R.id.btn_submit);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot.
        return bind(inflater.inflate(R.layout.activity_report, null, false));
    }

    @NonNull
    public static ActivityReportBinding bind(@NonNull View rootView) {
        // The only way to build this binding from an existing view, as the constructor is private.
        return new ActivityReportBinding(rootView);
    }
}

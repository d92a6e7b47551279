/*
 * Binds the feedback screen: a nested title bar, a content field, a contact field and a submit
 * control. inflate builds the layout with no parent, and bind hands the root to the constructor,
 * which looks up each view once by id.
 */
package k4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * activity_feedback 的 ViewBinding
 */
public final class ActivityFeedbackBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final EditText contentInput;
    @NonNull
    public final EditText contactInput;
    @NonNull
    public final View submitButton;

    private ActivityFeedbackBinding(View rootView) {
        this.rootView = rootView;
        // The nested binding searches only inside the view with id title_bar.
        this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.contentInput = rootView.findViewById(R.id.content_input);
        this.contactInput = rootView.findViewById(R.id.contact_input);
        // submitButton is a plain View, so only generic operations such as click listeners are
        // available without a cast.
        this.submitButton = rootView.findViewById(R.id.submit_button);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated detached, so its layout_ attributes take effect once it is
        // attached.
        return bind(inflater.inflate(R.layout.activity_feedback, null, false));
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        return new ActivityFeedbackBinding(rootView);
    }
}

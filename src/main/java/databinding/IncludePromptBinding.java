/*
 * Holds direct references to the prompt block's views: a clear control, a paste label, the prompt
 * text field and a length label. The constructor resolves every child once from the given root, so
 * callers read the fields instead of repeating lookups. inflate builds the layout and hands the
 * root to bind, which constructs the wrapper.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * include_prompt 的 ViewBinding
 */
public final class IncludePromptBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final View imageClear;
    @NonNull
    public final TextView textPaste;
    @NonNull
    public final EditText promptText;
    @NonNull
    public final TextView textPromptLength;

    private IncludePromptBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches only the root's subtree; findViewById returns null for an id the
        // inflated layout lacks, so these fields are only as complete as the layout.
        this.imageClear = rootView.findViewById(R.id.image_clear);
        this.textPaste = rootView.findViewById(R.id.text_paste);
        this.promptText = rootView.findViewById(R.id.prompt_text);
        this.textPromptLength = rootView.findViewById(R.id.text_prompt_length);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the inflater only borrows parent to build the root's layout
        // parameters and returns the new root itself.
        return bind(inflater.inflate(R.layout.include_prompt, parent, attachToParent));
    }

    @NonNull
    public static IncludePromptBinding bind(@NonNull View rootView) {
        return new IncludePromptBinding(rootView);
    }
}

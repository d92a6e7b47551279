/*
 * Binds the picture-drawing screen. It combines two nested bindings, the upload-picture block and
 * the prompt block, with a submit label and three RecyclerViews. The constructor finds each
 * include's root by id and wraps it with that block's bind, so fields such as
 * includePrompt.promptText reach into the nested layout. inflate and bind supply the root as in
 * the other bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * picture_draw 的 ViewBinding
 */
public final class PictureDrawBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final IncludeUploadPictureBinding includeUploadPicture;
    @NonNull
    public final IncludePromptBinding includePrompt;
    @NonNull
    public final TextView textSubmit;
    @NonNull
    public final RecyclerView recyclerViewStyle;
    @NonNull
    public final RecyclerView recyclerViewScales;
    @NonNull
    public final RecyclerView scales;

    private PictureDrawBinding(View rootView) {
        this.rootView = rootView;
        // The include's root must carry the id include_upload_picture; the nested binding then
        // searches only beneath that root.
        this.includeUploadPicture = IncludeUploadPictureBinding.bind(rootView.findViewById(R.id.include_upload_picture));
        // The same rule applies here: the prompt block's children are resolved inside the view
        // with id include_prompt.
        this.includePrompt = IncludePromptBinding.bind(rootView.findViewById(R.id.include_prompt));
        this.textSubmit = rootView.findViewById(R.id.text_submit);
        this.recyclerViewStyle = rootView.findViewById(R.id.recycler_view_style);
        // recyclerViewScales and scales are two distinct RecyclerViews with separate ids, and each
        // is configured independently.
        this.recyclerViewScales = rootView.findViewById(R.id.recycler_view_scales);
        this.scales = rootView.findViewById(R.id.scales);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PictureDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.picture_draw, parent, attachToParent));
    }

    @NonNull
    public static PictureDrawBinding bind(@NonNull View rootView) {
        return new PictureDrawBinding(rootView);
    }
}

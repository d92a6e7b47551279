/*
 * Binds the picture-upload block: a delete control, a thumbnail view and the picture image.
 * inflate creates the layout and passes its root to bind. bind constructs the wrapper, and its
 * constructor resolves each child by id. The fields then stay fixed for the wrapper's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * include_upload_picture 的 ViewBinding
 */
public final class IncludeUploadPictureBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final View imageDelete;
    @NonNull
    public final View imageThumbnail;
    @NonNull
    public final ImageView imagePicture;

    private IncludeUploadPictureBinding(View rootView) {
        this.rootView = rootView;
        // Lookups run against the root's subtree only, so a view with a matching id elsewhere in
        // the window is not found.
        this.imageDelete = rootView.findViewById(R.id.image_delete);
        this.imageThumbnail = rootView.findViewById(R.id.image_thumbnail);
        this.imagePicture = rootView.findViewById(R.id.image_picture);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeUploadPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forwarded unchanged to LayoutInflater.inflate, and the result is what
        // bind wraps.
        return bind(inflater.inflate(R.layout.include_upload_picture, parent, attachToParent));
    }

    @NonNull
    public static IncludeUploadPictureBinding bind(@NonNull View rootView) {
        return new IncludeUploadPictureBinding(rootView);
    }
}

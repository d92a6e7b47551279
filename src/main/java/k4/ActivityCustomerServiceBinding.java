/*
 * Binds the customer-service screen: a nested title bar, a save control and a QR image. inflate
 * creates the layout without a parent, and bind passes the root to the constructor. The
 * constructor resolves each view and wraps the title_bar view with LayoutTitleBarBinding.
 */
package k4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * activity_customer_service 的 ViewBinding
 */
public final class ActivityCustomerServiceBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final View btnSave;
    @NonNull
    public final ImageView qrImage;

    private ActivityCustomerServiceBinding(View rootView) {
        this.rootView = rootView;
        // The title bar's children are searched within the title_bar view only.
        this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.btnSave = rootView.findViewById(R.id.btn_save);
        this.qrImage = rootView.findViewById(R.id.qr_image);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and ready for setContentView or a
        // later addView.
        return bind(inflater.inflate(R.layout.activity_customer_service, null, false));
    }

    @NonNull
    public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
        return new ActivityCustomerServiceBinding(rootView);
    }
}

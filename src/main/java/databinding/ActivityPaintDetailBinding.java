/*
 * Exposes the views of the paint detail screen: a top bar, status texts, a result image block,
 * action and secondary button rows, pending and progress areas, and the resubmit, share and save
 * buttons. Two included layouts are wrapped in their own bindings, so their children are reached
 * through titleBar and layoutImage.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * activity_paint_detail 的 ViewBinding
 */
public final class ActivityPaintDetailBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final LayoutTopBarBinding titleBar;
    @NonNull
    public final View layoutActions;
    @NonNull
    public final View layoutSecondary;
    @NonNull
    public final View layoutPending;
    @NonNull
    public final View layoutProgress;
    @NonNull
    public final TextView btnAction;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvStatusHint;
    @NonNull
    public final IncludeResultBinding layoutImage;
    @NonNull
    public final View btnResubmit;
    @NonNull
    public final View btnShare;
    @NonNull
    public final View btnSave;

    /**
     * The included title_bar and layout_image views are found by id and then handed to their own
     * bind methods, which look up the inner views under those roots. The remaining fields are
     * plain findViewById lookups.
     */
    private ActivityPaintDetailBinding(View rootView) {
        this.rootView = rootView;
        this.titleBar = LayoutTopBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.layoutActions = rootView.findViewById(R.id.layout_actions);
        this.layoutSecondary = rootView.findViewById(R.id.layout_secondary);
        this.layoutPending = rootView.findViewById(R.id.layout_pending);
        this.layoutProgress = rootView.findViewById(R.id.layout_progress);
        this.btnAction = rootView.findViewById(R.id.btn_action);
        this.tvStatus = rootView.findViewById(R.id.tv_status);
        this.tvStatusHint = rootView.findViewById(R.id.tv_status_hint);
        this.layoutImage = IncludeResultBinding.bind(rootView.findViewById(R.id.layout_image));
        this.btnResubmit = rootView.findViewById(R.id.btn_resubmit);
        this.btnShare = rootView.findViewById(R.id.btn_share);
        this.btnSave = rootView.findViewById(R.id.btn_save);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPaintDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attach false, so the returned root has no parent until the
        // caller adds it.
        return bind(inflater.inflate(R.layout.activity_paint_detail, null, false));
    }

    @NonNull
    public static ActivityPaintDetailBinding bind(@NonNull View rootView) {
        return new ActivityPaintDetailBinding(rootView);
    }
}

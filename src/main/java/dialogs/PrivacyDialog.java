/*
 * Shows a centered, fixed-width privacy dialog with two document links and confirm and exit
 * buttons. Both links open WebActivity directly, using a title from string resources and a URL
 * from AgreementUrls. Confirm and exit only report to the optional listener; neither button
 * dismisses the dialog here, so the listener decides what happens next.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.mine.activity.WebActivity;

import config.AgreementUrls;

public class PrivacyDialog extends Dialog {
    private Context context;
    private PrivacyListener listener;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView userAgreementLink;
    private TextView privacyLink;

    public PrivacyDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public PrivacyDialog setListener(PrivacyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        // The window attributes are changed after setContentView, so the 330dp width and wrapped
        // height apply to the shown window; SizeUtils converts dp to pixels for the screen
        // density.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = SizeUtils.dp2px(330.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        // Views exist only after setContentView, so these lookups and the listeners below must
        // stay after it.
        confirmButton = findViewById(R.id.privacy_dialog_ok_btn);
        cancelButton = findViewById(R.id.privacy_dialog_exit_btn);
        userAgreementLink = findViewById(R.id.privacy_dialog_agreement_tv);
        privacyLink = findViewById(R.id.privacy_dialog_mile_tv);

        confirmButton.setOnClickListener(this::onConfirmClick);
        userAgreementLink.setOnClickListener(this::onUserAgreementClick);
        privacyLink.setOnClickListener(this::onPrivacyClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onUserAgreementClick(View v) {
        WebActivity.start(context, context.getString(R.string.user_agreement), AgreementUrls.USER_AGREEMENT_URL);
    }

    private void onPrivacyClick(View v) {
        WebActivity.start(context, context.getString(R.string.privacy_policy), AgreementUrls.PRIVACY_POLICY_URL);
    }

    /**
     * With no listener set, exit does nothing and the dialog stays on screen.
     */
    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface PrivacyListener {
        void onConfirm();

        void onCancel();
    }
}

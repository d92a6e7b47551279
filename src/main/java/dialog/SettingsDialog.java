/*
 * Builds a confirm dialog whose texts and listener are stored by chained setters that return this.
 * Setters may be called before or after the dialog is created, because the values are only read in
 * onStart. onCreate inflates the layout and wires both buttons once.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dortanor.aidraw.R;

/**
 * 提示确认弹窗：标题、内容、取消和确认按钮；文字在每次显示时刷新，同一个弹窗可重复使用
 */
public class SettingsDialog extends Dialog {

    private String title;
    private String message;
    private String confirmText;
    private OnConfirmListener confirmListener;

    public SettingsDialog(Context context) {
        super(context, R.style.Style_customDialog);
    }

    public SettingsDialog title(String title) {
        this.title = title;
        return this;
    }

    public SettingsDialog message(String message) {
        this.message = message;
        return this;
    }

    public SettingsDialog confirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public SettingsDialog onConfirm(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        // cancel() notifies any cancel listener before dismissing the dialog.
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> cancel());
        // Confirm only calls the listener; the dialog stays open unless the listener dismisses it,
        // and with no listener the click does nothing.
        findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(message);
        // When confirmText is null the button keeps its text from the layout. Title and message
        // are set even when null, which shows them empty.
        if (confirmText != null) {
            ((TextView) findViewById(R.id.dialog_ok)).setText(confirmText);
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}

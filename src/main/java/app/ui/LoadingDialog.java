/*
 * Centred progress dialog that the user cannot dismiss except with its cancel button, showing a
 * drawing-progress message. The layout and its views exist only after onCreate, which runs when
 * the dialog is first shown. That step sizes the window, wires the button and sets the text to 0%.
 * A click on the button calls the optional CancelListener and then dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dortanor.aidraw.R;

public class LoadingDialog extends Dialog {

    private Context context;
    private int layoutResId;
    private CancelListener cancelListener;
    private TextView progressMessage;
    private TextView cancelButton;

    public LoadingDialog(Context context) {
        this(context, R.style.progressDialog, R.layout.dialog_load_progress);
    }

    public LoadingDialog setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public LoadingDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        this.context = context;
        this.layoutResId = layoutResId;
        // Back presses and touches outside do not close it; only the cancel button or code can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void onCancelClicked(View view) {
        if (cancelListener != null) cancelListener.onCancel();
        dismiss();
    }

    public void setProgressText(String text) {
        // progressMessage is looked up in onCreate, so this must be called after the dialog has
        // been shown. DialogManager.updateProgress ensures this by checking isShowing first.
        progressMessage.setText("正在绘画中:" + text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Fixed width of 270 dp, converted to pixels for the screen density; the height follows
        // the content.
        params.width = SizeUtils.dp2px(270);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        progressMessage = findViewById(R.id.tv_progress_msg);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        // init properties
        setProgressText("0%");
    }

    public interface CancelListener {
        void onCancel();
    }

}

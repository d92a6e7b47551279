/*
 * Shows an update prompt built from UpdateData and forwards its two buttons to a Listener set with
 * setListener. onCreate fills the version label and wires the buttons once. Neither button
 * dismisses the dialog itself, so the listener decides what happens next.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dortanor.aidraw.R;
import com.dortanor.base.bean.UpdateData;

/**
 * 版本更新弹窗：显示新版本号，“立即更新”与“取消”交给 Listener
 */
public class UpdateDialog extends Dialog {

    private final UpdateData data;
    private Listener listener;

    public UpdateDialog(Activity activity, UpdateData data) {
        super(activity, R.style.progressDialog);
        this.data = data;
        // Outside touches are ignored, but cancelable keeps its default, so the back key still
        // closes the dialog without calling onCancel.
        setCanceledOnTouchOutside(false);
    }

    public UpdateDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        TextView versionText = findViewById(R.id.tv_version);
        // The code is prefixed with V, so a version code of 12 shows as V12.
        versionText.setText("V" + data.getAppVersionCode());
        findViewById(R.id.tv_update).setOnClickListener(v -> {
            // The listener is read at click time, so setListener may be called after the dialog is
            // shown.
            if (listener != null) {
                listener.onUpdate();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public interface Listener {
        void onUpdate();

        void onCancel();
    }
}

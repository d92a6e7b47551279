/*
 * Shows a blocking loading dialog with the load_dialog style. Back presses and outside touches are
 * disabled, so only code can dismiss it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.dortanor.aidraw.R;

/**
 * 网络请求等待弹窗
 */
public class NetworkResponse extends Dialog {

    public NetworkResponse(Activity activity) {
        super(activity, R.style.load_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
    }
}

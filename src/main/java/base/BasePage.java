/*
 * Base for pages shown as a bottom dialog. The first showDialog inflates the subclass layout, puts
 * it in a full-width dialog pinned to the bottom, and runs initView with the inflated root and
 * then initData. Later calls show the same dialog again. dismiss and dismissDialog close it, and
 * closing it notifies the optional dismiss listener.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dortanor.aidraw.R;

/**
 * 底部弹出的页面基类：子类给出布局，initView 找控件，initData 填内容
 */
public abstract class BasePage {

    protected Context context;
    private Dialog dialog;
    private OnBottomDialogDismissListener dismissListener;

    public BasePage(Context context) {
        this.context = context;
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();

    public abstract void initData();

    public BasePage setOnBottomDialogDismissListener(OnBottomDialogDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public void showDialog() {
        // Built lazily on first show, so initView and initData run only once per page instance,
        // however often it is shown.
        if (dialog == null) {
            // Inflated with no parent, so the root view's own layout params are dropped; the
            // window layout below sets the size instead.
            View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
            dialog = new Dialog(context, R.style.Dialog_BottomDialog);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Set after setContentView so the window spans the full width and is only as tall as
            // its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The listener field is read when the dismiss happens, so a listener set after the
            // first show still gets called.
            dialog.setOnDismissListener(d -> {
                if (dismissListener != null) dismissListener.onDismiss();
            });
            initView(view);
            initData();
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if the dialog was never shown.
        if (dialog != null) dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    public interface OnBottomDialogDismissListener {
        void onDismiss();
    }
}

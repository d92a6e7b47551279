/*
 * Keeps at most one waiting dialog and one progress dialog in static fields, so any screen can
 * show, update and dismiss them. A show call reuses a dialog that is still showing. A dismiss call
 * cancels the dialog and clears the field. updateProgress does nothing when no progress dialog is
 * visible.
 */
package app.ui;

import android.app.Activity;

import dialog.NetworkResponse;

/**
 * 弹窗管理
 */

public class DialogManager {

    private static NetworkResponse waitingDialog;
    private static LoadingDialog progressDialog;

    /**
     * 取消等待的弹窗
     */
    public static void dismissWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing()) waitingDialog.cancel();
        // Cleared even when the dialog was not showing, so the next showWaiting always builds a
        // new dialog for the Activity it is given.
        waitingDialog = null;
    }

    /**
     * 取消进度弹窗
     */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        progressDialog = null;
    }

    public static LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * 显示等待的弹窗
     */
    public static void showWaiting(Activity context) {
        if (waitingDialog == null || !waitingDialog.isShowing()) {
            waitingDialog = new NetworkResponse(context);
            waitingDialog.show();
        }
    }

    /**
     * 显示进度弹窗
     */
    public static void showProgress(Activity context) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new LoadingDialog(context);
            progressDialog.show();
        }
    }

    public static void updateProgress(String text) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgressText(text);
        }
    }


}

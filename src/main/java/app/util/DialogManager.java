/*
 * Lazy singleton holding at most one member dialog and one settings dialog. A cached dialog is
 * rebuilt when asked for from a different Context, and the field is cleared when the dialog is
 * cancelled or confirmed. Confirming the member dialog opens MemberActivity; confirming the
 * settings dialog opens the app's system details page. The two dialog paths share no state.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dortanor.aidraw.R;
import com.dortanor.aidraw.mine.activity.MemberActivity;

import dialog.MemberDialog;
import dialog.SettingsDialog;

public class DialogManager {

    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static DialogManager mInstance;

    private SettingsDialog settingsDialog;

    private MemberDialog memberDialog;

    public static DialogManager getInstance() {
        if (mInstance == null) {
            synchronized (DialogManager.class) {
                if (mInstance == null) {
                    mInstance = new DialogManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null before the first showMemberDialog and after the dialog was cancelled or confirmed.
     */
    public MemberDialog getMemberDialog() {
        return memberDialog;
    }

    public void showMemberDialog(Context mContext,String describe) {
        if (mContext == null) {
            return;
        }
        // The dialog is reused by later calls from the same Context until it is cancelled and
        // cleared; a call from another Context (a new screen) builds a new one.
        if (memberDialog == null || ((ContextWrapper) memberDialog.getContext()).getBaseContext() != mContext) {
            memberDialog = new MemberDialog(mContext);
        }
        // Title, message and button text are set again on every call, so a reused dialog shows the
        // new describe text.
        memberDialog.title(mContext.getString(R.string.popup_title))
                .message(describe)
                .confirmText(mContext.getString(R.string.member_popup_ensure))
                .onConfirm(() -> {
                    goToMemberPage(mContext);
                })
                .show();

        // The listener is set again on each call. It clears the field so the next call builds a
        // fresh dialog.
        memberDialog.setOnCancelListener(dialog -> onMemberDialogCancel(dialog));

    }

    /**
     * The dialog is cancelled and cleared before the activity starts, so a later showMemberDialog
     * creates a new one.
     */
    private void goToMemberPage(Context mContext) {
        if (memberDialog != null) {
            memberDialog.cancel();
            memberDialog = null;
        }

        MemberActivity.start(mContext);
    }

    /**
     * Dropping the cached instance here keeps a cancelled dialog from being shown again by a later
     * call.
     */
    private void onMemberDialogCancel(DialogInterface dialog) {
        if (memberDialog != null) {
            memberDialog.cancel();
            memberDialog = null;
        }
    }

    /**
     * Same reuse and clearing rules as showMemberDialog, but confirming leads to the system
     * settings page.
     */
    public void showSettingsDialog(Context mContext,String describe) {
        if (mContext == null) {
            return;
        }
        // Reused by calls from the same Context until it is cancelled and cleared.
        if (settingsDialog == null || ((ContextWrapper) settingsDialog.getContext()).getBaseContext() != mContext){
            settingsDialog = new SettingsDialog(mContext);
        }

        settingsDialog.title(mContext.getString(R.string.popup_title))
                .message(describe)
                .confirmText("去设置")
                .onConfirm(() -> {
                    openAppSettings(mContext);
                 })
                .show();

        settingsDialog.setOnCancelListener(dialog -> onSettingsDialogCancel(dialog));

    }

    private void openAppSettings(Context mContext) {
        if (settingsDialog != null) {
            settingsDialog.cancel();
            settingsDialog = null;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's own details screen.
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        mContext.startActivity(intent);
    }

    /**
     * Runs when the settings dialog is cancelled and drops the cached instance.
     */
    private void onSettingsDialogCancel(DialogInterface dialog) {
        if (settingsDialog != null) {
            settingsDialog.cancel();
            settingsDialog = null;
        }
    }

}

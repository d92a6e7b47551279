/*
 * Reuses the confirm dialog unchanged; callers set the texts and listener.
 */
package dialog;

import android.content.Context;

/**
 * 开通会员提示弹窗，确认后去会员页
 */
public class MemberDialog extends SettingsDialog {

    public MemberDialog(Context context) {
        super(context);
    }
}

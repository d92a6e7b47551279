/*
 * Pastes the first clipboard item, turned into text, into an EditText at the cursor, replacing any
 * selected text. One shared instance serves every caller.
 */
package tool;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

/**
 * 剪贴板：把剪贴板里的文字粘贴到输入框的光标处
 */
public class ClipboardHelper {

    private static final ClipboardHelper INSTANCE = new ClipboardHelper();

    public static ClipboardHelper getInstance() {
        return INSTANCE;
    }

    public void paste(Activity activity, EditText editText) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service, no clip or an empty clip leaves the field untouched.
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(activity);
        // Offsets are -1 when the field has no selection, so they are clamped to 0. They are
        // ordered with min and max because a backward selection has its start after its end: start
        // 7 and end 3 replace offsets 3 to 7.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }
}

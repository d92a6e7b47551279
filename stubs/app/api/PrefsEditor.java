// Stand-in for the carrier gateway (CMCC quick login): its wrapper of a preferences editor.
package app.api;

import android.content.SharedPreferences;

public class PrefsEditor {

    public final SharedPreferences.Editor editor;

    public PrefsEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }
}

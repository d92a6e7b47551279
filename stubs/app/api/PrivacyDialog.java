// Stand-in for the carrier gateway (CMCC quick login): its protocol page dialog (only a Dialog here).
package app.api;

import android.app.Dialog;
import android.content.Context;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
    }
}

/*
 * Clickable text span that opens the first PrivacyDialog in its list when tapped, unless that
 * dialog is already showing. It draws the link without an underline, in the link color from the
 * AuthClient UI config.
 */
package app.api;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;

import rich.AuthClient;

public class PrivacySpan extends ClickableSpan {
    public final Context context;
    public final ArrayList dialogs;

    public PrivacySpan(Context context, ArrayList dialogs) {
        super();
        this.context = context;
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(View view) {
        // The list must hold at least one element, because get(0) on an empty list throws; a null
        // first element makes the tap do nothing.
        if (null != dialogs.get(0) && !((PrivacyDialog) dialogs.get(0)).isShowing()) {
            ((PrivacyDialog) dialogs.get(0)).show();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // Any exception while reading the UI config falls back to one fixed ARGB color.
        try {
            ds.setColor(AuthClient.from(context).getUiConfig().linkColor);
        } catch (Exception e) {
            ds.setColor(0xFF0BBE06);
        }
    }
}

// Stand-in for the carrier gateway (CMCC quick login): the listener of a tap on the protocol line.
package app.api;

import android.content.Context;

public interface PrivacyClickListener {

    void onPrivacyClick(Context context, String content, String url);
}

// Stand-in for the carrier gateway (CMCC quick login): the listener of a tap on a protocol name.
package app.api;

import android.content.Context;

public interface ProtocolClickListener {

    void onProtocolClick(Context context, String content, String url);
}

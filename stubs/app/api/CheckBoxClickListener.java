// Stand-in for the carrier gateway (CMCC quick login): the listener of a login tap with the box unchecked.
package app.api;

import android.content.Context;

import org.json.JSONObject;

public interface CheckBoxClickListener {

    void onCheckBoxClick(Context context, JSONObject msg);
}

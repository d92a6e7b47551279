// Stand-in for the carrier gateway (CMCC quick login): the listener of the auth page showing (code 200087).
package app.api;

import org.json.JSONObject;

public interface AuthPageListener {

    void onPageEvent(String code, JSONObject msg);
}

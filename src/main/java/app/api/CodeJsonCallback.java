/*
 * Callback that receives an integer error code and a JSON data object.
 */
package app.api;

import org.json.JSONObject;

public interface CodeJsonCallback {
    void onCodeJson(int errorCode, JSONObject dataJson);
}

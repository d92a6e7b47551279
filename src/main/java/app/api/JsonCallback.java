/*
 * Callback that receives a session string, a version and a JSON payload.
 */
package app.api;

import org.json.JSONObject;

public interface JsonCallback {
    void onJson(String sessionString, String version, JSONObject data);
}

/*
 * Request object for an "authz" call. It holds a type, version, data payload and a user id that
 * can be set after construction, and toJson writes them under keys ver, data, userCapaid and
 * funcType. The type goes only to getType, and parseResponse always returns null.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthzRequest extends BaseRequest {

    public String funcType = "authz";
    public final String type;
    public final String version;
    public String userCapaId;
    public final String data;

    public AuthzRequest(String type, String version, String data) {
        this.type = type;
        this.version = version;
        this.data = data;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String parseResponse(String respString) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("ver", version);
            jo.put("data", data);
            // If userCapaId is still null here, org.json's put removes the "userCapaid" key
            // instead of storing a null.
            jo.put("userCapaid", userCapaId);
            jo.put("funcType", funcType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}

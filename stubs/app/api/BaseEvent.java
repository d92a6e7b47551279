// Stand-in for the carrier gateway (CMCC quick login): a log event it uploads.
package app.api;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseEvent {

    public JSONObject toJson() {
        return new JSONObject();
    }

    public abstract void setStackTraces(JSONArray stackTraces);
}

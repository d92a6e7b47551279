/*
 * Event that adds an "event" JSON object and an "exceptionStackTrace" array to the JSON built by
 * BaseEvent.toJson.
 */
package app.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionEvent extends BaseEvent {

    public JSONArray stackTraces;

    public static ArrayList cache = new ArrayList();
    public JSONObject event = null;

    @Override
    public JSONObject toJson() {
        JSONObject jo = super.toJson();
        try {
            // A null event or a null stackTraces makes org.json drop that key from the output.
            jo.put("event", event);
            jo.put("exceptionStackTrace", stackTraces);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public void setStackTraces(JSONArray jsonArray) {
        stackTraces = jsonArray;
    }
}

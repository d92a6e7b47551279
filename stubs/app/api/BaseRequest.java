// Stand-in for the carrier gateway (CMCC quick login): the body of one of its requests.
package app.api;

import org.json.JSONObject;

public abstract class BaseRequest {

    public abstract String getType();

    public abstract String parseResponse(String respString);

    public abstract JSONObject toJson();
}

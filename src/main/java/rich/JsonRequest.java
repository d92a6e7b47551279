/*
 * Sends an optional JSON body and parses the reply into a JSONObject. The constructor picks GET or
 * POST from the body. parseNetworkResponse decodes and parses on Volley's side, and
 * deliverResponse hands the result to the response listener.
 */
package rich;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 发送 JSON、收 JSONObject 的请求（Volley 的 JsonObjectRequest）：有请求体时 POST，否则 GET。
 */
public class JsonRequest extends JsonBodyRequest {

    public JsonRequest(String url, JSONObject body, Callbacks.ResponseListener responseListener, Callbacks.ErrorListener errorListener) {
        // A null body means GET with no body string; otherwise the JSON text is sent by POST.
        super(body == null ? Method.GET : Method.POST, url, body == null ? null : body.toString(), responseListener, errorListener);
    }

    @Override
    protected Response<Object> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // The Volley response is converted by RequestError.convert before its data and headers are
        // read.
        NetworkResponse r = RequestError.convert(response);
        try {
            // Decoded with the charset SdkUtils.getCharsetFromHeaders returns for these headers,
            // with utf-8 as its second argument. Any decoding or JSON failure becomes a
            // ParseError.
            String text = new String(r.data, SdkUtils.getCharsetFromHeaders(r.headers, "utf-8"));
            return Response.success(new JSONObject(text), SdkUtils.parseCacheHeaders(r));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        // Without a listener the parsed response is dropped silently.
        if (listener != null) {
            listener.handleResponse(response);
        }
    }
}

/*
 * Turns a Volley failure into a checked exception that keeps Volley's message and cause, and
 * copies any response that arrived into this package's NetworkResponse.
 */
package rich;

import com.android.volley.VolleyError;

/**
 * 请求失败（Volley 的 VolleyError）；没有收到响应时 networkResponse 为 null。
 */
public class RequestError extends Exception {

    public final NetworkResponse networkResponse;

    public RequestError(VolleyError error) {
        super(error.getMessage(), error);
        networkResponse = convert(error.networkResponse);
    }

    /**
     * A null response stays null, and a null body becomes an empty byte array.
     */
    static NetworkResponse convert(com.android.volley.NetworkResponse r) {
        return r == null ? null : new NetworkResponse(r.statusCode, r.data == null ? new byte[0] : r.data, r.headers, r.notModified, r.networkTimeMs);
    }
}

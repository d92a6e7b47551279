/*
 * Immutable snapshot of one HTTP response: status code, raw body bytes, headers, a not-modified
 * flag and the network time in milliseconds. InitErrorListener appends its toString output to
 * failure messages.
 */
package rich;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class NetworkResponse implements Serializable {
    public final int statusCode;
    public final byte[] data;
    public final boolean notModified;
    public final long networkTimeMs;
    public final Map headers;

    public NetworkResponse(int statusCode, byte[] data, Map headers, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the body as signed decimal bytes, e.g. "{}" becomes [123, 125],
        // and null data prints as null.
        return new StringBuilder("NetworkResponse{statusCode=").append(statusCode)
                .append(", data=").append(Arrays.toString(data))
                .append(", headers=").append(headers)
                .append(", notModified=").append(notModified)
                .append(", networkTimeMs=").append(networkTimeMs)
                .append('}').toString();
    }
}

/*
 * Base for requests whose body is a JSON string sent as UTF-8. getBody delegates to getBodyBytes,
 * and getBodyContentType supplies the matching header. The response listener is kept in a mutable
 * field so that cancel can drop it.
 */
package rich;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public abstract class JsonBodyRequest extends BaseRequest {
    /**
     * Resolves to "application/json; charset=utf-8".
     */
    public static final String JSON_CONTENT_TYPE  = String.format("application/json; charset=%s", "utf-8");

    public Callbacks.ResponseListener listener;
    public final String body;
    public JsonBodyRequest(int method, String url, String body, Callbacks.ResponseListener responseListener, Callbacks.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = responseListener;
        this.body = body;
    }

    @Override
    public byte[] getBodyBytes() {
        try {
            // A null body yields null bytes rather than an empty array.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf("Volley", String.format(Locale.US, "Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8"));
            return null;
        }
    }

    @Override
    public byte[] getBody() {
        return getBodyBytes();
    }

    @Override
    public String getBodyContentType() {
        return JSON_CONTENT_TYPE;
    }

    @Override
    public void cancel() {
        super.cancel();
        // The listener is cleared after the base cancel, so subclasses reading it must handle
        // null.
        listener = null;
    }

}

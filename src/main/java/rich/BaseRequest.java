/*
 * Base for Volley requests. It adapts Volley's error callback to Callbacks.ErrorListener by
 * wrapping each error in a RequestError. Subclasses supply the body bytes and parsing.
 */
package rich;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

/**
 * 一个网络请求（Volley 的 Request），出错时交给 Callbacks.ErrorListener。retryPolicy 在加入队列时生效。
 */
public abstract class BaseRequest extends Request<Object> {

    public DefaultRetryPolicy retryPolicy;

    public BaseRequest(int method, String url, Callbacks.ErrorListener errorListener) {
        // Each Volley error is wrapped before reaching the listener; a null errorListener would
        // fail only when an error arrives.
        super(method, url, error -> errorListener.handleError(new RequestError(error)));
    }

    /** 请求体 */
    public abstract byte[] getBodyBytes();
}

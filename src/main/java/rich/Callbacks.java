/*
 * Groups the two callback interfaces requests use: one for a parsed response, one for a wrapped
 * RequestError.
 */
package rich;

/**
 * 网络请求的结果与错误回调（Volley 的 Response.Listener / ErrorListener）。
 */
public class Callbacks {

    public interface ResponseListener {
        void handleResponse(Object response);
    }

    public interface ErrorListener {
        void handleError(RequestError error);
    }
}

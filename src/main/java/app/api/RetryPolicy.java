package app.api;

import com.android.volley.DefaultRetryPolicy;

/**
 * 超时与重试（Volley 的 DefaultRetryPolicy）。
 */
public class RetryPolicy extends DefaultRetryPolicy {

    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}

package rich;

import app.api.HttpStack;

import com.android.volley.toolbox.BasicNetwork;

/**
 * 经 HttpStack 执行请求（Volley 的 BasicNetwork）。
 */
public class HttpNetwork extends BasicNetwork {

    public HttpNetwork(HttpStack httpStack) {
        super(httpStack);
    }
}

package rich;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

/**
 * 经 HurlStack 执行请求（Volley 的 BasicNetwork）。
 */
public class HttpNetwork extends BasicNetwork {

    public HttpNetwork(HurlStack httpStack) {
        super(httpStack);
    }
}

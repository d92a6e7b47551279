package app.api;

import com.android.volley.toolbox.HurlStack;

/**
 * 以 HttpURLConnection 发送请求（Volley 的 HurlStack）。
 */
public class HttpStack extends HurlStack {
}

/*
 * Fetches a token from the auth server. requestToken signs the request fields, posts them as JSON
 * to the querytoken endpoint, and turns the reply or network error into a single success or
 * failure call on the supplied callback.
 */
package rich;

import com.android.volley.DefaultRetryPolicy;
import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.TimeUtil;

import java.security.SecureRandom;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 网络请求获取运营商token
 */
public class TokenRequester {

    public void requestToken(final String appId, String param, String taskId, String serviceType, final TokenResultCallback callback) {
        // Without a callback no result could be delivered, so nothing is sent.
        if (callback == null) {
            return;
        }
        String timeStamp = TimeUtil.getTime();

        // 随机数
        Random rand = new SecureRandom();
        // Two independent values in 10000..99998 are concatenated into a ten-digit string, so
        // 12345 and 67890 become 1234567890. The value goes only into the query string, not into
        // the signature.
        String random = String.valueOf(rand.nextInt(89999) + 10000) + String.valueOf(rand.nextInt(89999) + 10000);

        // 签名
        TreeMap<String, String> nodes = new TreeMap<>();
        nodes.put("appId", appId);
        nodes.put("systemType", "2");
        nodes.put("timeStamp", timeStamp);
        nodes.put("serviceType", serviceType);
        nodes.put("taskId", taskId);
        nodes.put("param", param);
        String sign = MD5Utils.getDigest(nodes, appId, "utf-8");

        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            // The field values mirror the signed map, except that systemType is the number 2 here
            // but the string "2" in the map.
            body.put("systemType", 2);
            body.put("timeStamp", timeStamp);
            body.put("serviceType", serviceType);
            body.put("taskId", taskId);
            body.put("param", param);

            body.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseRequest tokenRequest = new JsonRequest(
                RichAuth.authUrl() + "/v5/rapidauth/querytoken"
                        + "?sdkappid=" + appId
                        + "&random=" + random,
                body,
                new Callbacks.ResponseListener() {
                    @Override
                    public void handleResponse(Object response) {
                        JSONObject json = (JSONObject) response;
                        if (json == null) {
                            callback.getTokenFailure(JsonBuildUtil.getJsonString(55556,
                                    "token换取token返回的json为null"));
                            return;
                        }

                        // When a key is missing, optInt yields 0 and optString yields an empty
                        // string, so a reply without a status is treated as success with whatever
                        // token field it has.
                        int status = json.optInt("status");
                        String msg = (json.optString("msg"));
                        String token = (json.optString("token"));

                        if (status == 0) {
                            callback.getTokenSuccess(token);
                        } else {
                            callback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
                        }
                    }
                }, new Callbacks.ErrorListener() {
            @Override
            public void handleError(RequestError error) {
                if (error.networkResponse == null) {
                    callback.getTokenFailure(JsonBuildUtil.getJsonString(81010,
                            "无网络，token换取失败，请打开网络，并稍后进行登录"));
                    return;
                }
                // The body is decoded with the platform default charset.
                String bodyStr = new String(error.networkResponse.data);
                try {
                    JSONObject body = new JSONObject(bodyStr);

                    int status = body.optInt("status");
                    String msg = (body.optString("msg"));
                    callback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.getTokenFailure(JsonBuildUtil.getJsonString(error.networkResponse.statusCode, bodyStr));
                }
            }
        });

        //加入错误机制  超时时间 10000ms,最大重试次数 1次
        tokenRequest.retryPolicy = new DefaultRetryPolicy(10000, 1, 1.0f);
        RichAuth.getInstance().a().add(tokenRequest);
    }
}

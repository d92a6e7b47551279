package rich;

import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

public class InitErrorListener implements Callbacks.ErrorListener {

    public final InitResultCallback resultCallback;
    public InitErrorListener(InitResultHandler handler, InitResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    public void handleError(RequestError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // A missing network response is reported as 81010. A response that did arrive is reported
        // as 50004, with the error and response text in the JSON message.
        if (networkResponse == null) {
            resultCallback.initFailure(JsonBuildUtil.getJsonString(81010, "初始化接口失败，请打开移动网络，并稍后进行登录"));
        } else {
            resultCallback.initFailure(JsonBuildUtil.getJsonString(50004,
                    new StringBuilder("初始化接口失败：").append(error.getMessage()).append(error.toString()).append(networkResponse.toString()).toString()));
        }
    }
}

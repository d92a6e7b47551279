/*
 * Turns the JSON object delivered by an init request into an InitBean and reports the outcome to
 * the caller's InitResultCallback. A status of "0" counts as success: the bean goes first to
 * InitResultHandler.saveInitResult and then to initResultSuccess. Every other outcome ends in
 * initFailure with a JSON string built by JsonBuildUtil, and the branch taken is logged.
 */
package rich;

import android.text.TextUtils;
import android.util.Log;

import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitResponseListener implements Callbacks.ResponseListener {
    public final InitResultHandler handler;
    public final InitResultCallback resultCallback;

    public InitResponseListener(InitResultHandler handler, InitResultCallback callback) {
        this.handler = handler;
        resultCallback = callback;
    }

    @Override
    public void handleResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // A null response is reported as 55557 without building a bean.
        if (jsonObject == null) {
            resultCallback.initFailure(JsonBuildUtil.getJsonString(55557, "初始化接口obj为null"));
        } else {
            InitBean initBean = new InitBean();
            initBean.status = jsonObject.optString("status");
            initBean.msg = jsonObject.optString("msg");
            String key;
            // A missing or non-array info field leaves info as an empty list, never null.
            JSONArray info = jsonObject.optJSONArray("info");
            List<InitBean.AppInfo> infoList = new ArrayList<>();
            initBean.info = infoList;
            if (info != null) {
                for (int i = 0; i < info.length(); i++) {
                    InitBean.AppInfo appInfo = new InitBean.AppInfo();
                    JSONObject item = info.optJSONObject(i);
                    appInfo.appId = item.optString("appId");
                    appInfo.appSecret = item.optString("appSecret");
                    // optInt yields 0 when serviceType is absent or not numeric, and optString
                    // yields "" for absent text fields.
                    appInfo.serviceType = item.optInt("serviceType");
                    appInfo.rsaKey = item.optString("rsaKey");
                    infoList.add(appInfo);
                }
            }

            // optString turns a numeric 0 into "0" as well, so both forms count as success.
            if ("0".equals(initBean.status)) {
                handler.saveInitResult(initBean);
                resultCallback.initResultSuccess(initBean);
                key = "callback.initResultSuccess(initBean)";
            } else {
                String status = jsonObject.optString("status");
                if (!TextUtils.isEmpty(status)) {
                    // The server's status becomes the error code, e.g. status "40001" reports code
                    // 40001. A non-numeric status makes Integer.parseInt throw
                    // NumberFormatException.
                    resultCallback.initFailure(JsonBuildUtil.getJsonString(Integer.parseInt(status), jsonObject.optString("msg")));
                    key = "!TextUtils.isEmpty(status)";
                } else {
                    // Only an empty or absent status reaches this 50016 fallback.
                    resultCallback.initFailure(JsonBuildUtil.getJsonString(50016, jsonObject.optString("msg")));
                    key = "JsonBuildUtil.getJsonString(50016";
                }
            }
            Log.e("RichAuth", key);
        }
    }
}

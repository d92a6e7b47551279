// Stand-in for the carrier gateway (CMCC quick login): keeps the SDK config the gateway last sent.
package rich;

import java.util.Iterator;

import org.json.JSONObject;

public class LoginManager {

    public String session;
    public Object callback;
    public boolean loading;

    public void applyConfig(JSONObject config) {
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            SdkUtils.saveConfigString(key, config.optString(key));
        }
    }

    public String createSession() {
        return SdkUtils.getConfigString("sdk_config_version", "") + "@" + System.currentTimeMillis();
    }

    public static void notifyLoginFinished(LoginManager manager, boolean loading) {
        manager.loading = loading;
    }
}

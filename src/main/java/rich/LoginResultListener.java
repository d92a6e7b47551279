/*
 * Receives the JSON result of a login request on behalf of its LoginManager. Only code "103000"
 * updates the manager's config and session; any other code leaves them unchanged.
 */
package rich;

import app.api.JsonCallback;

import org.json.JSONObject;

public class LoginResultListener implements JsonCallback {
    public final LoginManager manager;

    public LoginResultListener(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onJson(String code, String describe, JSONObject result) {
        try {
            if ("103000".equals(code)) {
                this.manager.applyConfig(result);
                SdkUtils.saveConfigString("sdk_config_version", "quick_login_android_5.9.6");
                this.manager.session = this.manager.createSession();

                // 将新会话交给已注册的回调
                if (this.manager.callback != null) {
                    ((SessionLoginCallback) this.manager.callback).session = this.manager.session;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after the try block whatever the code was, and even after an exception, so the
        // manager is always told that the login ended.
        LoginManager.notifyLoginFinished(this.manager, false);
    }
}

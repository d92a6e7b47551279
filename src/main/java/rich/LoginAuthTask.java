/*
 * Runs one "loginAuth" request through the supplied AuthClient once the task executes. execute
 * first passes the params, app credentials, the number 3 and the callback to checkRequest, and
 * only if that returns true does it add the device phone scrip to the params and start the
 * request.
 */
package rich;

import android.content.Context;
import android.text.TextUtils;

import app.api.AuthParams;
import app.api.CodeJsonCallback;

public class LoginAuthTask extends TaskRunner.BaseAuthTask {

    public final AuthClient authClient;
    public final AuthParams params;
    public final String appId;
    public final String appSecret;
    public final CodeJsonCallback callback;

    public LoginAuthTask(AuthClient authClient, Context context, AuthParams baseAuthParams, AuthParams authParams, String appId, String appSecret, CodeJsonCallback callback) {
        super(context, baseAuthParams);
        this.authClient = authClient;
        this.params = authParams;
        this.appId = appId;
        this.appSecret = appSecret;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (authClient.checkRequest(params, appId, appSecret, "loginAuth", 3, callback)) {
            String phoneScrip = AuthUtils.getPhoneScrip(authClient.appContext);
            // The "phonescrip" entry is added only when AuthUtils returns a non-empty value;
            // otherwise the request is started without it.
            if (!TextUtils.isEmpty(phoneScrip)) {
                params.put("phonescrip", phoneScrip);
            }
            authClient.startRequest(params);
        }

    }

}

/*
 * Runs one mobile authentication request as a TaskRunner.BaseAuthTask. execute passes the auth
 * parameters, app credentials and result callback to AuthClient.checkRequest under the
 * "mobileAuth" label, then starts the request with the same parameters.
 */
package rich;

import android.content.Context;

import app.api.AuthParams;
import app.api.CodeJsonCallback;

public class MobileAuthTask extends TaskRunner.BaseAuthTask {
    public final AuthClient authClient;
    public final AuthParams params;
    public final String appId;
    public final String appSecret;
    public final CodeJsonCallback resultCallback;

    public MobileAuthTask(AuthClient authClient, Context context, AuthParams pubConfig, AuthParams authConfig, String appId, String appSecret, CodeJsonCallback callback) {
        // pubConfig goes to the base task, while authConfig is kept as params and is the one
        // checked and sent by execute.
        super(context, pubConfig);
        this.authClient = authClient;
        this.params = authConfig;
        this.appId = appId;
        this.appSecret = appSecret;
        this.resultCallback = callback;
    }

    @Override
    public void execute() {
        // AuthClient.startRequest runs only when checkRequest returns true.
        if (this.authClient.checkRequest(this.params, this.appId, this.appSecret, "mobileAuth", 0, this.resultCallback)) {
            this.authClient.startRequest(this.params);
        }
    }
}

// Stand-in for the carrier gateway (CMCC quick login): the pre-login (number pre-fetch) request.
package rich;

import android.content.Context;

import app.api.AuthParams;
import app.api.CodeJsonCallback;

public class PreLoginTask extends TaskRunner.BaseAuthTask {

    private final AuthClient client;
    private final AuthParams params;
    private final String appId;
    private final String appSecret;
    private final CodeJsonCallback callback;

    public PreLoginTask(AuthClient client, Context context, AuthParams baseParams, AuthParams params, String appId, String appSecret, CodeJsonCallback callback) {
        super(context, baseParams);
        this.client = client;
        this.params = params;
        this.appId = appId;
        this.appSecret = appSecret;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (client.checkRequest(params, appId, appSecret, "preGetMobile", 3, callback)) {
            client.startRequest(params);
        }
    }
}

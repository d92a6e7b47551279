package rich;

import android.content.Context;
import android.text.TextUtils;

import app.api.AuthParams;
import app.api.CodeJsonCallback;

public class LoginAuthTask extends TaskRunner.BaseAuthTask {

    public final AuthClient authFlow;
    public final AuthParams params;
    public final String appId;
    public final String appSecret;
    public final CodeJsonCallback callback;

    public LoginAuthTask(AuthClient authFlow, Context context, AuthParams baseAuthParams, AuthParams authParams, String appId, String appSecret, CodeJsonCallback usercallback) {
        super(context, baseAuthParams);
        this.authFlow = authFlow;
        this.params = authParams;
        this.appId = appId;
        this.appSecret = appSecret;
        callback = usercallback;
    }

    @Override
    public void execute() {
        // The request starts only when checkRequest returns true; otherwise execute does nothing
        // more.
        boolean flag = authFlow.checkRequest(params, appId, appSecret, "loginAuth", 3, callback);
        if (flag) {
            String phoneScrip = AuthUtils.getPhoneScrip(authFlow.settings);
            if (!TextUtils.isEmpty(phoneScrip)) {
                // This adds to the same params object given to the constructor. The key is left
                // out when the scrip is null or empty.
                params.put("phonescrip", phoneScrip);
            }
            authFlow.startRequest(params);
        }

    }

}

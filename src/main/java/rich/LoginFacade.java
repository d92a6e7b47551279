package rich;

import android.content.Context;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;

public class LoginFacade {

    /**
     * This one callback is passed to every login, auth-page and pre-login call below.
     */
    public ModelCallback callback;

    public LoginFacade(ModelCallback callback) {
        this.callback = callback;
    }

    public void startLogin(Context context, InitBean.AppInfo appInfo) {
        RichAuthManager.getInstance().getAccessCode(context, callback, appInfo);
    }

    public void startLoginWithConfig(Context context, InitBean.AppInfo appInfo, UIConfigBuild uiConfig) {
        RichAuthManager.getInstance().openAuthPage(context, callback, appInfo, uiConfig);
    }

    public void setLoginBtnText(String loginBtnText) {
        RichAuthManager authManager = RichAuthManager.getInstance();
        authManager.pageConfig.setLoginBtnText(loginBtnText);
        // The config is built from pageConfig after the text is set, so authClient gets a config
        // that carries the new login button text; keep this order.
        authManager.authClient.config = authManager.pageConfig.build();
    }

    public void startVerify(Context context, InitBean.AppInfo appInfo) {
        RichAuthManager.getInstance().preLogin(context, callback, appInfo);
    }

}

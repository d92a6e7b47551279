package app.login;

import android.app.Activity;

import com.blankj.utilcode.util.g_2;
import com.dortanor.base.bean.LoginInfo;

import e6.MainThreadSchedulers;

import app.util.AppHelper;
import app.network.ApiClient;
import p5.SimpleObserver;
import app.ui.DialogManager;
import u6.RxSchedulers;
import app.login2.LoginCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Lazily created singleton that exchanges an operator auth token for a LoginInfo from the server.
 */
public class TokenLoginManager {
    private static TokenLoginManager instance = null;

    public static TokenLoginManager getInstance() {
        if (null == instance) {
            synchronized (TokenLoginManager.class) {
                if (null == instance) {
                    instance = new TokenLoginManager();
                }
            }
        }
        return instance;
    }

    public void loginWithToken(final Activity activity, String authToken, String carrier, LoginCallback loginCallback) {
        HashMap<String, RequestBody> map = new HashMap<>();
        MediaType textMediaType = AppHelper.getTextMediaType();
        map.put("authToken", RequestBody.create(authToken, textMediaType));
        map.put("carrier", RequestBody.create(carrier, textMediaType));
        // The auth token, carrier and device code are all sent as text parts.
        map.put("deviceUniqueCode", RequestBody.create(g_2.c(), textMediaType));
        // throttleFirst keeps only the first emission in any 2-second window. This chain is not
        // bound to a lifecycle.
        ApiClient.getApiService().loginByAuthToken(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SimpleObserver<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo bean) {
                        // When loginCallback is null, a successful result is dropped silently.
                        if (loginCallback != null) {
                            loginCallback.loginSuc(bean);
                        }
                    }

                    @Override
                    public void onRequestFailed() {
                        // Dismisses the waiting dialog shown at login click, before base handling.
                        // This happens on completion as well as on failure.
                        DialogManager.dismissWaiting();
                        super.onRequestFailed();
                    }

                    @Override
                    public void onComplete() {
                        DialogManager.dismissWaiting();
                        super.onComplete();
                    }

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                    }
                });
    }
}

/*
 * Exchanges a carrier login token for the account's LoginInfo through the oneClickLogin API. The
 * token, the carrier and a device identifier are sent as text fields. The request runs on io,
 * delivers on the main thread and passes the result to the caller's LoginCallback. It closes the
 * shared waiting dialog on completion or on a coded error.
 */
package app.login;

import android.app.Activity;

import com.blankj.utilcode.util.DeviceUtils;
import com.dortanor.base.bean.LoginInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.AppUtils;
import app.network.ApiClient;
import observer.ApiObserver;
import app.ui.DialogManager;
import io.reactivex.schedulers.Schedulers;
import app.login2.LoginCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TokenLoginManager {
    /**
     * Created lazily by getInstance, using the same double-checked pattern as OneClickLoginHelper.
     */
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
        MediaType textMediaType = AppUtils.getTextMediaType();
        map.put("authToken", RequestBody.create(authToken, textMediaType));
        map.put("carrier", RequestBody.create(carrier, textMediaType));
        // The device identifier comes from DeviceUtils on each call.
        map.put("deviceUniqueCode", RequestBody.create(DeviceUtils.getUniqueDeviceId(), textMediaType));
        ApiClient.getApiService().oneClickLogin(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LoginInfo>() {
                    @Override
                    public void onResult(LoginInfo bean) {
                        // With a null callback the result is dropped, though onComplete still
                        // closes the waiting dialog.
                        if (loginCallback != null) {
                            loginCallback.loginSuc(bean);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // onError(Throwable) is not overridden here, so that path relies on
                        // ApiObserver alone.
                        DialogManager.dismissWaiting();
                        super.onError(code, msg);
                    }

                    @Override
                    public void onComplete() {
                        // For a single response onResult runs before this, so loginSuc has
                        // finished by the time the waiting dialog closes.
                        DialogManager.dismissWaiting();
                        super.onComplete();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }
}

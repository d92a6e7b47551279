/*
 * Presenter for password recovery. sendVerCode asks the API for a captcha for a phone number, and
 * resetPassword sends that phone, the captcha and a new password. Both wrap each value as a text
 * RequestBody part and run the call on the IO scheduler. They deliver results on the main thread
 * through a chain bound to the lifecycle provider, so the subscription ends at the matching
 * lifecycle event. Only success reaches the view; failures are left to ApiObserver. The view is
 * called only while it is set.
 */
package y4;

import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.VerCodeData;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.login2.VerCodeCallback;
import app.network.ApiClient;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 找回密码：获取验证码，用验证码设置新密码
 */
public class ForgetPasswordPresenter extends BasePresenter<VerCodeCallback> {

    public ForgetPasswordPresenter(LifecycleProvider<?> lifecycleProvider, VerCodeCallback view) {
        super(lifecycleProvider, view);
    }

    public void sendVerCode(String phone) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("phone", RequestBody.create(phone, AppUtils.getTextMediaType()));
        // throttleFirst passes the first emission of this chain and drops any further ones within
        // 2 seconds.
        ApiClient.getApiService().getCaptcha(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<VerCodeData>() {
                    @Override
                    public void onResult(VerCodeData data) {
                        // Skipped when the presenter no longer holds a view.
                        if (view != null) view.onVerCodeLoaded(data);
                    }
                });
    }

    public void resetPassword(String phone, String code, String password) {
        HashMap<String, RequestBody> map = new HashMap<>();
        // phone, captcha and password are the part names the server reads, each sent as a text
        // part.
        map.put("phone", RequestBody.create(phone, AppUtils.getTextMediaType()));
        map.put("captcha", RequestBody.create(code, AppUtils.getTextMediaType()));
        map.put("password", RequestBody.create(password, AppUtils.getTextMediaType()));
        ApiClient.getApiService().forgetPassword(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    @Override
                    public void onResult(EmptyData data) {
                        // The reply body is EmptyData, so only the fact of success is passed on.
                        if (view != null) view.onResetSuccess();
                    }
                });
    }
}

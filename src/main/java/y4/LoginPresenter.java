/*
 * Presenter for sign-in, either by phone and password or through wxLogin with an authorization
 * code. Both build text multipart parts and feed the API observable into one shared subscribe
 * chain. That chain runs the call on the IO scheduler, delivers on the main thread and is bound to
 * the lifecycle provider. The view shows a loading dialog at the start, receives the LoginInfo on
 * success and closes the dialog at the end. Every view call is skipped when the view is null.
 */
package y4;

import com.dortanor.aidraw.login.view.LoginView;
import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.LoginInfo;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.network.ApiClient;
import app.util.AppUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 登录：手机号密码登录和微信授权码登录，成功后把登录信息交给界面
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LifecycleProvider<?> lifecycleProvider, LoginView view) {
        super(lifecycleProvider, view);
    }

    public void login(String phone, String password) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("phone", RequestBody.create(phone, AppUtils.getTextMediaType()));
        map.put("password", RequestBody.create(password, AppUtils.getTextMediaType()));
        subscribe(ApiClient.getApiService().login(map));
    }

    public void wxLogin(String code) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("code", RequestBody.create(code, AppUtils.getTextMediaType()));
        subscribe(ApiClient.getApiService().wxLogin(map));
    }

    /**
     * Shared by both logins because each returns ApiResult<LoginInfo>; ApiObserver<LoginInfo>
     * takes those results and hands onResult the LoginInfo.
     */
    private void subscribe(Observable<ApiResult<LoginInfo>> observable) {
        observable.throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<LoginInfo>() {
                    @Override
                    public void onStart() {
                        // The dialog opened here is closed only in onEnd, so showing and hiding it
                        // relies on ApiObserver calling onStart before the request and onEnd after
                        // it.
                        if (view != null) view.showLoadingDialog();
                    }

                    @Override
                    public void onResult(LoginInfo data) {
                        if (view != null) view.loginSuc(data);
                    }

                    @Override
                    public void onEnd() {
                        if (view != null) view.cancelLoadingDialog();
                    }
                });
    }
}

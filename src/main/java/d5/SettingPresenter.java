/*
 * Sends logout or account deletion requests for the cached user and tells an ActionListener when
 * the server call succeeds. Both operations share the same one-field body and the same submit
 * pipeline, and differ only in the endpoint.
 */
package d5;

import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.EmptyData;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.callback.ActionListener;
import app.network.ApiClient;
import app.util.AppUtils;
import cache.UserCache;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 设置页：退出登录、注销账号，服务端成功后回调 onDone
 */
public class SettingPresenter extends BasePresenter<ActionListener> {

    public SettingPresenter(LifecycleProvider<?> lifecycleProvider, ActionListener view) {
        super(lifecycleProvider, view);
    }

    /**
     * 退出登录
     */
    public void logout() {
        submit(ApiClient.getApiService().logout(params()));
    }

    /**
     * 注销账号
     */
    public void destroyAccount() {
        submit(ApiClient.getApiService().destroyMember(params()));
    }

    /**
     * Reads the user id from UserCache each time a request is built, not at construction, and
     * sends it as a text part named appMemberId.
     */
    private static HashMap<String, RequestBody> params() {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("appMemberId", RequestBody.create(UserCache.getUserId(), AppUtils.getTextMediaType()));
        return map;
    }

    /**
     * Keeps the first emission in any two-second window, runs on IO, delivers on the main thread
     * and stops with the page lifecycle. Only onResult is overridden, and it calls onDone when
     * view is set.
     */
    private void submit(Observable<ApiResult<EmptyData>> call) {
        call.throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    @Override
                    public void onResult(EmptyData data) {
                        if (view != null) {
                            view.onDone();
                        }
                    }
                });
    }
}

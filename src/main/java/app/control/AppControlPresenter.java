/*
 * Fetches app control settings for this app version and channel and hands them to the view. The
 * request runs on the io scheduler, delivers on the main thread and is bound to the lifecycle
 * provider, so it is disposed with that lifecycle. Results go to showAppControl, and both error
 * paths go to showError.
 */
package app.control;

import com.dortanor.base.bean.AppControlInfo;

import com.trello.rxlifecycle3.LifecycleProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.AppUtils;
import app.network.ApiClient;
import observer.ApiObserver;
import io.reactivex.schedulers.Schedulers;
import app.control.view.AppControlView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import mvp.BasePresenter;

public class AppControlPresenter extends BasePresenter<AppControlView> {
    public AppControlPresenter(LifecycleProvider lifecycleProvider, AppControlView view) {
        super(lifecycleProvider, view);
    }

    /**
     * 请求app控制属性
     */
    public void requestAppControl() {
        HashMap<String, RequestBody> map = new HashMap<>();
        // Each field is sent as a text RequestBody keyed by name, with the version code converted
        // to a string.
        map.put("appVersionCode", RequestBody.create(String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()), AppUtils.getTextMediaType()));
        map.put("channelAbbreviation", RequestBody.create(AppUtils.getUmengChannel(), AppUtils.getTextMediaType()));
        // throttleFirst passes the first emission and drops any others within the next two
        // seconds.
        ApiClient.getApiService().getAppControlInfo(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<AppControlInfo>() {
                    @Override
                    public void onResult(AppControlInfo info) {
                        // view may be null, so each callback checks it before use.
                        if (view != null) {
                            view.showAppControl(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super handles the error first, then the view is told to show its error
                        // state.
                        super.onError(e);
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
    }
}

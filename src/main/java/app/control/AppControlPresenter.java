package app.control;

import com.blankj.utilcode.util.d_2;
import com.dortanor.base.bean.AppControlInfo;

import e4.LifecycleHost;
import e6.MainThreadSchedulers;
import app.util.AppHelper;
import app.network.ApiClient;
import p5.BaseObserver;
import u6.RxSchedulers;
import app.control.view.AppControlView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import q5.BasePresenter;

/**
 * Presenter that fetches app control settings for the current version code and channel, and passes
 * either the result or an error to the view.
 */
public class AppControlPresenter extends BasePresenter<AppControlView> {
    public AppControlPresenter(LifecycleHost lifecycleProvider, AppControlView view) {
        super(lifecycleProvider, view);
    }

    /**
     * 请求app控制属性
     */
    public void requestAppControl() {
        // Each field is sent as a multipart text part. The version code is converted to its
        // decimal string first.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("appVersionCode", RequestBody.create(String.valueOf(d_2.d()), AppHelper.getTextMediaType()));
        map.put("channelAbbreviation", RequestBody.create(AppHelper.getUmengChannel(), AppHelper.getTextMediaType()));
        // throttleFirst keeps only the first emission in any 2-second window. Binding to the host
        // lifecycle stops callbacks once that lifecycle ends.
        ApiClient.getApiService().getAppControl(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(lifecycleHost.bindToLifecycle())
                .subscribe(new BaseObserver<AppControlInfo>() {
                    @Override
                    public void onSuccess(AppControlInfo info) {
                        if (view != null) {
                            view.showAppControl(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs before the view switches to its error state.
                        super.onError(e);
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
    }
}

/*
 * Drives the home screen's network calls: member info, version check and open-screen reporting.
 * Each request uses a fresh parameter map from params(), with app version code and channel added.
 * The call runs on the io scheduler, and results are delivered on the main thread. It is bound to
 * the lifecycle provider, so it stops with the screen. Results reach the view only while it is
 * still attached, because BasePresenter.detachView nulls it.
 */
package main;

import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.UpdateData;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.network.ApiClient;
import app.util.AppUtils;
import cache.UserCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 首页：会员信息、版本检查、开屏上报
 */
public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(LifecycleProvider<?> lifecycleProvider, MainView view) {
        super(lifecycleProvider, view);
    }

    /**
     * 获取会员信息（未登录不请求）；205 交给界面清除登录
     */
    public void loadMemberInfo() {
        // Not logged in means no request and no view callback at all.
        if (!UserCache.isLogin()) {
            return;
        }
        // throttleFirst passes the first emission and drops any further ones within two seconds on
        // this subscription.
        ApiClient.getApiService().getMemberInfo(params())
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<MemberInfo>() {
                    @Override
                    public void onResult(MemberInfo data) {
                        if (view != null) {
                            view.saveMemberInfo(data);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (view != null) {
                            view.onTokenInvalid(code);
                        }
                    }
                });
    }

    /**
     * 登录后或界面要求时重新获取会员信息
     */
    public void refreshMemberInfo() {
        // Goes through the same login check, so it does nothing for a logged-out user.
        loadMemberInfo();
    }

    /**
     * 检查新版本
     */
    public void checkUpdate() {
        // Only a 200 with data reaches the view; failure codes get the default ApiObserver toast.
        ApiClient.getApiService().getAppVersionInfo(params())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<UpdateData>() {
                    @Override
                    public void onResult(UpdateData data) {
                        if (view != null) {
                            view.onVersionChecked(data);
                        }
                    }
                });
    }

    /**
     * 上报开屏数据
     */
    public void reportOpen(String screenType) {
        // params() builds a new map each call, so the added key never leaks into other requests.
        HashMap<String, RequestBody> map = params();
        map.put("openScreenType", RequestBody.create(screenType, AppUtils.getTextMediaType()));
        ApiClient.getApiService().reportOpenScreenData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    // The result is ignored; server errors still show their message through the
                    // default onError.
                    @Override
                    public void onResult(EmptyData data) {
                    }
                });
    }

    /**
     * Both values are sent as text parts; the version code is converted with String.valueOf before
     * wrapping.
     */
    private static HashMap<String, RequestBody> params() {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("appVersionCode", RequestBody.create(String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()), AppUtils.getTextMediaType()));
        map.put("channelAbbreviation", RequestBody.create(AppUtils.getUmengChannel(), AppUtils.getTextMediaType()));
        return map;
    }
}

/*
 * Backs the mine page. Each public method builds a one-field parameter map with params() and
 * passes the service call to request(). request() runs it on io, delivers on the main thread, and
 * binds it to the lifecycle. Outcomes go to the view while it is attached: member info or a login
 * failure, a valid-login signal, and avatar dictionary entries.
 */
package presenter;

import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.DictData;
import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.MemberInfo;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.List;

import app.network.ApiClient;
import app.util.AppUtils;
import cache.UserCache;
import contract.MineView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 我的页面：会员信息、登录校验、字典数据
 */
public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(LifecycleProvider<?> lifecycleProvider, MineView view) {
        super(lifecycleProvider, view);
    }

    /**
     * 获取会员信息
     */
    public void loadUserInfo() {
        // A null user id is sent as an empty text part by params().
        request(ApiClient.getApiService().getMemberInfo(params("appMemberId", UserCache.getUserId())), new ApiObserver<MemberInfo>() {
            @Override
            public void onResult(MemberInfo data) {
                if (view != null) {
                    view.onUserInfoLoaded(data);
                }
            }

            @Override
            public void onError(String code, String message) {
                // Any non-200 code goes to onLoginFailed, and the base toast is skipped.
                if (view != null) {
                    view.onLoginFailed(code);
                }
            }
        });
    }

    /**
     * 校验登录是否有效
     */
    public void refreshData() {
        // A 200 with data hides the VIP tip. A 200 without data goes to the no-op onSuccess, so
        // nothing changes on screen.
        request(ApiClient.getApiService().checkLogin(params("appMemberId", UserCache.getUserId())), new ApiObserver<EmptyData>() {
            @Override
            public void onResult(EmptyData data) {
                if (view != null) {
                    view.hideVipTip();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (view != null) {
                    // Failure codes go to onOtherError without a toast.
                    view.onOtherError(code);
                }
            }
        });
    }

    /**
     * 获取字典数据
     */
    public void loadDictData(String dictType) {
        // Only entries with a 200 and non-null list reach showAvatars; failures use the default
        // toast.
        request(ApiClient.getApiService().getDictData(params("dictType", dictType)), new ApiObserver<List<DictData>>() {
            @Override
            public void onResult(List<DictData> data) {
                if (view != null) {
                    view.showAvatars(data);
                }
            }
        });
    }

    /**
     * The wildcard lets any Observable of an ApiResult subtype feed the same observer type.
     */
    private <T> void request(Observable<? extends ApiResult<T>> call, ApiObserver<T> observer) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(observer);
    }

    private static HashMap<String, RequestBody> params(String name, String value) {
        HashMap<String, RequestBody> map = new HashMap<>();
        // Substituting an empty string keeps RequestBody.create from receiving null.
        map.put(name, RequestBody.create(value == null ? "" : value, AppUtils.getTextMediaType()));
        return map;
    }
}

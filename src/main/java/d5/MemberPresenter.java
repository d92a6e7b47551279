/*
 * Loads membership plans, recent purchase records and member rights, and places Alipay or WeChat
 * Pay orders, handing each result to a MemberView. Every call builds its map of text parts with
 * params and goes through request, which applies the same throttling, threading and lifecycle
 * binding. The methods keep no shared state, so they are independent and may be called in any
 * order.
 */
package d5;

import com.dortanor.base.api.result.ApiListResult;
import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.AlipayBean;
import com.dortanor.base.bean.MemberChargeData;
import com.dortanor.base.bean.MemberPlanData;
import com.dortanor.base.bean.MemberRightsData;
import com.dortanor.base.bean.WxPayBean;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.network.ApiClient;
import app.util.AppUtils;
import e5.MemberView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 会员页：套餐、开通滚动、权益，以及支付宝/微信下单
 */
public class MemberPresenter extends BasePresenter<MemberView> {

    public MemberPresenter(LifecycleProvider<?> lifecycleProvider, MemberView view) {
        super(lifecycleProvider, view);
    }

    /**
     * Reads the varargs as key, value, key, value and wraps each value as a text RequestBody. The
     * loop needs i + 1 in range, so a trailing key with no value is dropped: params("a", "1", "b")
     * gives only a=1, and no arguments give an empty map. A repeated key keeps its last value.
     */
    private static HashMap<String, RequestBody> params(String... keyValues) {
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], RequestBody.create(keyValues[i + 1], AppUtils.getTextMediaType()));
        }
        return map;
    }

    /**
     * Shared pipeline for every call here. The map widens the wildcard result type to ApiResult<T>
     * so it matches the observer. throttleFirst keeps the first emission and drops any that arrive
     * within the next two seconds. Work runs on the IO scheduler, results arrive on the main
     * thread, and the lifecycle binding disposes the subscription when the page's lifecycle ends.
     */
    private <T> void request(Observable<? extends ApiResult<T>> call, ApiObserver<T> observer) {
        call.map(result -> (ApiResult<T>) result)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * 会员档次
     */
    public void loadPlans() {
        request(ApiClient.getApiService().getMemberPlans(params("channelAbbreviation", AppUtils.getUmengChannel())),
                new ApiObserver<List<MemberPlanData>>() {
                    @Override
                    public void onResult(List<MemberPlanData> data) {
                        // Skipped when view is null, as in every callback in this class.
                        if (view != null) {
                            view.showPlans(data);
                        }
                    }
                });
    }

    /**
     * 开通记录（滚动展示）
     */
    public void loadCharges() {
        request(ApiClient.getApiService().getPayRotation(params("channelAbbreviation", AppUtils.getUmengChannel())),
                new ApiObserver<List<MemberChargeData>>() {
                    @Override
                    public void onResult(List<MemberChargeData> data) {
                        if (view != null) {
                            view.showCharges(data);
                        }
                    }
                });
    }

    /**
     * 会员权益
     */
    public void loadRights() {
        request(ApiClient.getApiService().getMemberRights(params("channelAbbreviation", AppUtils.getUmengChannel())),
                new ApiObserver<List<MemberRightsData>>() {
                    @Override
                    public void onResult(List<MemberRightsData> data) {
                        if (view != null) {
                            view.showRights(data);
                        }
                    }
                });
    }

    /**
     * 支付宝下单，拿到订单串后交给页面拉起支付
     */
    public void payByAlipay(String planId) {
        // Unlike the three loads, the order calls send only planId and no channel.
        request(ApiClient.getApiService().aliPayApp(params("planId", planId)), new ApiObserver<AlipayBean>() {
            @Override
            public void onResult(AlipayBean data) {
                if (view != null) {
                    view.startAlipay(data);
                }
            }
        });
    }

    /**
     * 微信下单，拿到预支付信息后交给页面拉起支付
     */
    public void payByWxpay(String planId) {
        request(ApiClient.getApiService().wxPayApp(params("planId", planId)), new ApiObserver<WxPayBean>() {
            @Override
            public void onResult(WxPayBean data) {
                if (view != null) {
                    view.startWxPay(data);
                }
            }
        });
    }
}

/*
 * Fetches customer service data for the current channel and passes it to a CustomerServiceView.
 * The request runs on the IO scheduler, delivers on the main thread and is tied to the lifecycle
 * provider given at construction.
 */
package d5;

import com.dortanor.base.bean.CustomerData;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.network.ApiClient;
import app.util.AppUtils;
import e5.CustomerServiceView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 客服信息
 */
public class CustomerServicePresenter extends BasePresenter<CustomerServiceView> {

    public CustomerServicePresenter(LifecycleProvider<?> lifecycleProvider, CustomerServiceView view) {
        super(lifecycleProvider, view);
    }

    /**
     * 获取客服信息（微信二维码）
     */
    public void loadData() {
        // The API takes a map of RequestBody values, and the one entry sends the channel name from
        // AppUtils as text.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("channelAbbreviation", RequestBody.create(AppUtils.getUmengChannel(), AppUtils.getTextMediaType()));
        ApiClient.getApiService()
                .getCustomerService(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<CustomerData>() {
                    @Override
                    public void onResult(CustomerData data) {
                        // view may be null, and then the result is dropped.
                        if (view != null) {
                            view.showCustomerData(data);
                        }
                    }
                });
    }
}

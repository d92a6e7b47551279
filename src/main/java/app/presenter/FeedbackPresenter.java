/*
 * Sends a user feedback form to the server as a map of text parts and tells the view once the
 * server answers with a result. submitFeedback builds the map, subscribes on the IO scheduler,
 * delivers callbacks on the Android main thread and binds the subscription to the lifecycle
 * provider given to the constructor, so a response arriving after that lifecycle has ended is
 * dropped.
 */
package app.presenter;

import com.dortanor.base.bean.EmptyData;

import com.trello.rxlifecycle3.LifecycleProvider;
import app.callback.ActionListener;
import app.network.ApiClient;
import observer.ApiObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.AppUtils;
import mvp.BasePresenter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class FeedbackPresenter extends BasePresenter<ActionListener> {

    public FeedbackPresenter(LifecycleProvider lifecycleProvider, ActionListener actionListener) {
        super(lifecycleProvider, actionListener);
    }

    public void submitFeedback(String description, String contact) {
//problemDescription	string			问题描述
//problemScreenshot	string			截图
//contactEmail	string			联系邮箱

        HashMap<String, RequestBody> map = new HashMap<>();
        // Each field is wrapped as a RequestBody with the shared text media type; the screenshot
        // part is always sent, holding an empty string.
        map.put("problemDescription", RequestBody.create(description, AppUtils.getTextMediaType()));
        map.put("contactEmail", RequestBody.create(contact, AppUtils.getTextMediaType()));
        map.put("problemScreenshot", RequestBody.create("", AppUtils.getTextMediaType()));

        ApiClient.getApiService()
                .addFeedback(map)
                .throttleFirst(2, TimeUnit.SECONDS)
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

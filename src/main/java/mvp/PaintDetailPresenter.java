/*
 * Resubmits a drawing task for the detail screen. It sends the task id, index 1 and action
 * VARIATION to changeDraw, shows a waiting dialog while the call runs, and passes the new task
 * number to the view on success. The call runs on io, is delivered on the main thread, and is
 * bound to the activity's lifecycle.
 */
package mvp;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;

import app.network.ApiClient;
import app.ui.DialogManager;
import app.util.AppUtils;
import contract.PaintDetailView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 作品详情：重新提交任务（/draw/change 以原任务重新生成，返回新任务编号）
 */
public class PaintDetailPresenter extends BasePresenter<PaintDetailView> {

    public PaintDetailPresenter(Activity activity, PaintDetailView view) {
        // The activity itself must implement LifecycleProvider, or this cast throws
        // ClassCastException.
        super((LifecycleProvider<?>) activity, view);
    }

    public void resubmitTask(Context context, String taskCode) {
        HashMap<String, RequestBody> map = new HashMap<>();
        // A null taskCode is sent as an empty text part rather than failing RequestBody.create.
        map.put("taskId", RequestBody.create(taskCode == null ? "" : taskCode, AppUtils.getTextMediaType()));
        map.put("index", RequestBody.create("1", AppUtils.getTextMediaType()));
        map.put("action", RequestBody.create("VARIATION", AppUtils.getTextMediaType()));
        ApiClient.getApiService().changeDraw(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onStart() {
                        // Runs from onSubscribe, before the request is sent. The context must be
                        // an Activity or this cast fails.
                        DialogManager.showWaiting((Activity) context);
                    }

                    @Override
                    public void onResult(String data) {
                        if (view != null) {
                            view.onResubmitSuccess(data);
                        }
                    }

                    @Override
                    public void onEnd() {
                        DialogManager.dismissWaiting();
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Shows the server message toast, then closes the dialog as soon as the
                        // failure code arrives; onEnd runs again on completion.
                        super.onError(code, message);
                        DialogManager.dismissWaiting();
                    }
                });
    }
}

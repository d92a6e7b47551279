/*
 * Reports task-related events to the server and fetches drawing progress for a task, passing
 * results back to a DrawListener view. reportUsageCount sends a count and ignores the answer;
 * reportTaskAction and loadDraw go through LongTimeoutApiClient instead of ApiClient and both
 * dismiss the progress dialog held by DialogManager on success and on error. reportTaskAction is
 * bound to the lifecycle provider, while loadDraw stops only on the DESTROY event. Each call
 * subscribes on the IO scheduler and calls back on the main thread.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dortanor.base.bean.Draw;
import com.dortanor.base.bean.EmptyData;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import app.callback.DrawListener;
import app.network.ApiClient;
import app.network.LongTimeoutApiClient;
import observer.ApiObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.DialogManager;
import app.util.AppUtils;
import mvp.BasePresenter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TaskPresenter extends BasePresenter<DrawListener> {

    public TaskPresenter(LifecycleProvider lifecycleProvider, DrawListener view) {
        super(lifecycleProvider, view);
    }

    /**
     * The count travels as its decimal text, e.g. 42 becomes "42"; the empty onResult means a
     * successful answer causes no view callback.
     */
    public void reportUsageCount(long usageCount) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("usageCount", RequestBody.create(String.valueOf(usageCount), AppUtils.getTextMediaType()));

        ApiClient.getApiService().countPay(map).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle()).subscribe(new ApiObserver<EmptyData>() {

                    @Override
                    public void onResult(EmptyData data) {
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    /**
     * Sends one action for a task. The view gets onActionStart when the request starts, then
     * either an error text or onCancel on failure. The activity argument is not used.
     */
    public void reportTaskAction(Activity activity, String taskId, int index, String action) {
        // The index is sent as decimal text alongside the task id and action, e.g. index 3 becomes
        // "3".
        HashMap<String, RequestBody> map = new HashMap<>();
        MediaType textMediaType = AppUtils.getTextMediaType();
        map.put("taskId", RequestBody.create(taskId, textMediaType));
        map.put("index", RequestBody.create(String.valueOf(index), textMediaType));
        map.put("action", RequestBody.create(action, textMediaType));

        LongTimeoutApiClient.getApiService()
                .changeDraw(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<String>() {

                    @Override
                    public void onResult(String data) {
                        // A null or empty result string counts as success and only closes the
                        // progress dialog; any other text is passed to the view as an error
                        // message, and this branch does not dismiss the dialog.
                        if (TextUtils.isEmpty(data)) {
                            DialogManager.dismissProgress();
                        } else {
                            if (view != null) {
                                view.onError(data);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                        DialogManager.dismissProgress();
                    }

                    @Override
                    public void onStart() {
                        // super.onStart runs first, then the view is told the action has begun.
                        super.onStart();
                        if (view != null)
                            view.onActionStart();
                    }

                    @Override
                    public void onError(String code, String message) {
                        // After a failure the dialog is closed before onCancel, so the view reacts
                        // to the cancelled action with the dialog already gone.
                        super.onError(code, message);
                        DialogManager.dismissProgress();
                        if (view != null) {
                            view.onCancel();
                        }
                    }
                });
    }

    /**
     * The method makes one request per call and has no repeat or interval logic of its own; the
     * task id it was called with is passed back to onDrawAction together with each result.
     */
    public void loadDraw(Activity activity, String taskId) {
        HashMap<String, RequestBody> map = new HashMap<>();
        MediaType textMediaType = AppUtils.getTextMediaType();
        map.put("taskId", RequestBody.create(taskId, textMediaType));

        // The poll ends when the screen is destroyed (as bindUntilEvent(DESTROY) would), not when
        // it pauses, so a poll in flight still answers after the screen comes back.
        LongTimeoutApiClient.getApiService()
                .getDrawProgress(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(lifecycleProvider.lifecycle().filter(ActivityEvent.DESTROY::equals))
                .subscribe(new ApiObserver<Draw>() {

                    // onStart only calls super, so unlike reportTaskAction no view callback fires
                    // when the request begins.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Failure handling matches reportTaskAction: the progress dialog closes,
                        // then the view receives onCancel.
                        super.onError(code, message);
                        DialogManager.dismissProgress();
                        if (view != null) {
                            view.onCancel();
                        }
                    }

                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                        DialogManager.dismissProgress();
                    }

                    @Override
                    public void onResult(Draw data) {
                        // onResult does not dismiss the progress dialog; it only forwards the Draw
                        // together with the task id it was requested for.
                        if (view != null) {
                            view.onDrawAction(data, taskId);
                        }
                    }
                });
    }
}

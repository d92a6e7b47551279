/*
 * Submits text-to-image and image-to-image requests, the first from a prompt alone and the second
 * from a prompt plus a Base64 source image, and returns the resulting PaintData to the view. Both
 * methods build a multipart map of text fields, call the matching endpoint on the IO scheduler,
 * observe on the main thread and bind the call to the lifecycle provider. A waiting dialog held by
 * DialogManager is shown when the observer starts and is dismissed from every other callback the
 * observer overrides except onSubscribe, so whichever of these ends the request closes it.
 */
package app.presenter;

import android.app.Activity;

import com.dortanor.base.bean.PaintData;

import com.trello.rxlifecycle3.LifecycleProvider;
import app.callback.PaintListener;
import app.network.ApiClient;
import observer.ApiObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.DialogManager;
import app.util.AppUtils;
import mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PaintPresenter extends BasePresenter<PaintListener> {

    public PaintPresenter(LifecycleProvider lifecycleProvider, PaintListener view) {
        super(lifecycleProvider, view);
    }

    /**
     * The Activity is used only as the host for the waiting dialog; prompt, resolution and style
     * are each sent as plain text parts, with no check here for null or empty values.
     */
    public void generatePaint(Activity activity, String prompt, String resolution, String style) {
        HashMap<String, RequestBody> map = new HashMap<>();
        MediaType textMediaType = AppUtils.getTextMediaType();
        //prompt string 图片描述
        map.put("prompt", RequestBody.create(prompt, textMediaType));
        // resolution	string	图片分辨率
        map.put("resolution", RequestBody.create(resolution, textMediaType));
        // style	string	图片风格
        map.put("style", RequestBody.create(style, textMediaType));
        ApiClient.getApiService()
                .textToImage(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<PaintData>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The dialog is shown before super.onStart runs, so it is already visible by
                    // the time the base start handling executes.
                    @Override
                    public void onStart() {
                        DialogManager.showWaiting(activity);
                        super.onStart();
                    }

                    @Override
                    public void onResult(PaintData data) {
                        // The dialog is dismissed before the view receives the data, so
                        // onPaintLoaded runs with the waiting dialog already closed.
                        DialogManager.dismissWaiting();
                        if (view != null) {
                            view.onPaintLoaded(data);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Errors go to the view through onPaintResult with the raw code and
                        // message; the dialog is closed last, after the view has handled the
                        // error.
                        super.onError(code, message);
                        if (view != null) {
                            view.onPaintResult(code, message);
                        }
                        DialogManager.dismissWaiting();
                    }

                    @Override
                    public void onEnd() {
                        // Dismissal is repeated in onEnd and onSuccess as well, so closing the
                        // dialog does not depend on onResult or onError being the callback that
                        // ends the request.
                        super.onEnd();
                        DialogManager.dismissWaiting();
                    }

                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                        DialogManager.dismissWaiting();
                    }
                });
    }

    /**
     * Works like generatePaint but calls imageToImage and adds the source picture as a Base64 text
     * part; the whole encoded image travels inside that single text field, so the request grows
     * with the picture.
     */
    public void generateImage(Activity activity, String prompt, String resolution, String style, String imageBase64) {
        HashMap<String, RequestBody> map = new HashMap<>();
        MediaType textMediaType = AppUtils.getTextMediaType();
        //prompt string 图片描述
        map.put("prompt", RequestBody.create(prompt, textMediaType));
        // resolution	string	图片分辨率
        map.put("resolution", RequestBody.create(resolution, textMediaType));
        // style	string	图片风格
        map.put("style", RequestBody.create(style, textMediaType));
        // imageBase64	string	图片BASE64
        map.put("imageBase64", RequestBody.create(imageBase64, textMediaType));
        ApiClient.getApiService()
                .imageToImage(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<PaintData>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onStart() {
                        DialogManager.showWaiting(activity);
                        super.onStart();
                    }

                    @Override
                    public void onResult(PaintData data) {
                        DialogManager.dismissWaiting();
                        if (view != null) {
                            view.onPaintLoaded(data);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        if (view != null) {
                            view.onPaintResult(code, message);
                        }
                        DialogManager.dismissWaiting();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        DialogManager.dismissWaiting();
                    }

                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                        DialogManager.dismissWaiting();
                    }
                });
    }
}

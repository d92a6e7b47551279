/*
 * Adapts an RxJava Observer of ApiResult into simpler callbacks. onSubscribe triggers onStart.
 * onNext dispatches on the response code. onComplete and network failures both end in onEnd, so
 * start and end hooks pair up around one request.
 */
package observer;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dortanor.base.api.result.ApiResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口回调基类：code 为 200 时把数据交给 onResult（无数据时 onSuccess），否则交给 onError(code, msg)
 */
public abstract class ApiObserver<T> implements Observer<ApiResult<T>> {

    public static final String CODE_SUCCESS = "200";

    @Override
    public void onSubscribe(Disposable d) {
        // The disposable is not kept, so this observer cannot cancel its own subscription.
        onStart();
    }

    @Override
    public void onNext(ApiResult<T> result) {
        if (CODE_SUCCESS.equals(result.getCode())) {
            // A 200 with null data goes to onSuccess with the message, so onResult always receives
            // non-null data. Any other code, for example 205, goes to onError(code, msg).
            if (result.getData() != null) {
                onResult(result.getData());
            } else {
                onSuccess(result.getMsg());
            }
        } else {
            onError(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport or parsing failures show a fixed network-error toast; onError(code, message)
        // is not called for them.
        ToastUtils.showShort("网络异常，请稍后重试");
        onEnd();
    }

    @Override
    public void onComplete() {
        onEnd();
    }

    /**
     * 请求开始
     */
    public void onStart() {
    }

    /**
     * 请求成功并带有数据
     */
    public abstract void onResult(T data);

    /**
     * 请求成功但没有数据
     */
    public void onSuccess(String message) {
    }

    /**
     * 服务端返回失败，默认提示 message
     */
    public void onError(String code, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    /**
     * 请求结束（完成或网络异常）
     */
    public void onEnd() {
    }
}

/*
 * Registers an account from phone and password. A loading dialog is shown on subscribe and
 * cancelled in onEnd, and registerSuc is called on success. Server error codes use the default
 * toast, then completion still closes the dialog.
 */
package register;

import com.dortanor.aidraw.login.view.RegisterView;
import com.dortanor.base.bean.EmptyData;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.network.ApiClient;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 注册：手机号加密码注册账号，成功后通知界面
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(LifecycleProvider<?> lifecycleProvider, RegisterView view) {
        super(lifecycleProvider, view);
    }

    public void register(String phone, String password) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("phone", RequestBody.create(phone, AppUtils.getTextMediaType()));
        map.put("password", RequestBody.create(password, AppUtils.getTextMediaType()));
        // throttleFirst passes the first emission and drops others within two seconds on this
        // subscription.
        ApiClient.getApiService().register(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        // Called from onSubscribe, before the request goes out.
                        if (view != null) view.showLoadingDialog();
                    }

                    @Override
                    public void onResult(EmptyData data) {
                        if (view != null) view.registerSuc();
                    }

                    @Override
                    public void onEnd() {
                        // Runs on completion or network failure, so the dialog closes after a
                        // server error as well.
                        if (view != null) view.cancelLoadingDialog();
                    }
                });
    }
}

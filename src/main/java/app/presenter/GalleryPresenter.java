/*
 * Fetches a list of gallery materials for a fixed scene and material type and hands the list to
 * the view. loadGallery builds the multipart fields, runs the call on the IO scheduler, observes
 * on the main thread and binds it to the lifecycle provider, so only a result delivered while that
 * lifecycle is active reaches onGalleryLoaded.
 */
package app.presenter;

import com.dortanor.base.bean.GalleryData;

import com.trello.rxlifecycle3.LifecycleProvider;
import app.callback.GalleryListener;
import app.network.ApiClient;
import observer.ApiObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.AppUtils;
import mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GalleryPresenter extends BasePresenter<GalleryListener> {

    public GalleryPresenter(LifecycleProvider lifecycleProvider, GalleryListener view) {
        super(lifecycleProvider, view);
    }

    /**
     * //    场景缩写	取值：hualang
     * //materialType	01
     * //materialQuantity	一次加载的数量
     */
    public void loadGallery(int materialQuantity) {
        HashMap<String, RequestBody> map = new HashMap<>();
        MediaType textMediaType = AppUtils.getTextMediaType();
        // Scene and material type are fixed values, so every call asks for the same category. A
        // materialQuantity of 0 leaves the quantity part out entirely, while any other value, e.g.
        // 20, is sent as the text "20".
        map.put("scenesAbbreviation", RequestBody.create("hualang", textMediaType));
        map.put("materialType", RequestBody.create("01", textMediaType));
        //一次加载的数量
        if (materialQuantity != 0)
            map.put("materialQuantity", RequestBody.create(String.valueOf(materialQuantity), textMediaType));

        ApiClient.getApiService()
                .listOpenMaterials(map)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<List<GalleryData>>() {

                    // The start, end, error and success hooks are overridden with empty bodies, so
                    // a failed load reports nothing to the view and only onResult produces a
                    // callback.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(List<GalleryData> data) {
                        if (view != null) {
                            view.onGalleryLoaded(data);
                        }
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onError(String code, String message) {
                    }

                    @Override
                    public void onSuccess(String message) {
                    }
                });
    }
}

/*
 * Loads the paint-task list page by page. Page number and page size are sent as text parts. The
 * call runs on io, is delivered on the main thread, and is bound to the lifecycle. Each outcome
 * tells the view which page it concerns: a non-empty list loads it, an empty list or server
 * failure marks it empty, and a network failure reports null data.
 */
package presenter;

import com.dortanor.base.bean.PaintData;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.List;

import app.network.ApiClient;
import app.util.AppUtils;
import contract.PaintWorkView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import observer.ApiObserver;
import okhttp3.RequestBody;

/**
 * 作品列表：分页查询画图任务（页码从 0 开始，每页 30 条）
 */
public class PaintWorkPresenter extends BasePresenter<PaintWorkView> {

    /**
     * Fixed page size sent with every request; the view can compare a page's size against it.
     */
    public static final int PAGE_SIZE = 30;

    public PaintWorkPresenter(LifecycleProvider<?> lifecycleProvider, PaintWorkView view) {
        super(lifecycleProvider, view);
    }

    public void loadPage(int page) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("page", RequestBody.create(String.valueOf(page), AppUtils.getTextMediaType()));
        map.put("pageSize", RequestBody.create(String.valueOf(PAGE_SIZE), AppUtils.getTextMediaType()));
        ApiClient.getApiService().getPaintTaskPage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<List<PaintData>>() {
                    @Override
                    public void onResult(List<PaintData> data) {
                        if (view == null) {
                            return;
                        }
                        // data is never null here because ApiObserver only calls onResult with
                        // data; an empty list still means no items.
                        if (data.isEmpty()) {
                            view.onPageEmpty(page);
                        } else {
                            view.onDataLoaded(page, data);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // 未登录（205）没有作品，不提示
                        if (!"205".equals(code)) {
                            super.onError(code, message);
                        }
                        // Every server failure, including 205, is reported as an empty page for
                        // the same page number.
                        if (view != null) {
                            view.onPageEmpty(page);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base shows the network toast and runs onEnd. Null data then tells
                        // the view the page failed rather than being empty.
                        super.onError(e);
                        if (view != null) {
                            view.onDataLoaded(page, null);
                        }
                    }
                });
    }
}

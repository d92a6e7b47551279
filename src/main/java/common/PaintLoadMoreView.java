/*
 * Supplies the load-more footer for a list adapter: one layout resource plus the ids of its
 * loading, failed and ended child views, which the LoadMoreView base class shows according to load
 * state.
 */
package common;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dortanor.aidraw.R;

/**
 * 作品列表底部的加载更多视图（基础库的 layout_record_load_more）
 */
public class PaintLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_record_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_ing;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_end;
    }
}

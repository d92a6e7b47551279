/*
 * Fragment that shows painting works in a two-column staggered grid. It runs either as a full
 * page, with title bar, pull-to-refresh and paging, or as a short embedded list when the
 * key_is_mine argument is true. initView picks the mode and recycler view, builds the adapter over
 * the shared paintList, then asks the presenter for page 0. The presenter answers through
 * onDataLoaded or onPageEmpty, which rebuild paintList and drive the adapter's load-more state.
 * Page 0 is also reloaded on a RefreshEvent and whenever the fragment is shown again.
 */
package paint.works.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base.BaseFragment;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.main.MainActivity;
import com.dortanor.aidraw.mine.CustomSGLayoutManager;
import com.dortanor.aidraw.mine.activity.MemberActivity;
import com.dortanor.aidraw.works.activity.PaintDetailActivity;
import com.dortanor.aidraw.works.adapter.PaintWorkAdapter;
import com.dortanor.base.bean.PaintData;

import common.PaintLoadMoreView;
import event.RefreshEvent;

import contract.PaintWorkView;

import databinding.PaintWorkBinding;

import java.util.ArrayList;
import java.util.List;

import app.login.OneClickLoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.PaintWorkPresenter;

import cache.UserCache;

/**
 * 作品
 */
public class PaintWorkFragment extends BaseFragment<PaintWorkPresenter, PaintWorkBinding> implements
        View.OnClickListener, PaintWorkView {

    private PaintWorkAdapter adapter;
    /**
     * The adapter is built over this same list instance, so edits appear only after
     * notifyDataSetChanged. Whenever it is non-empty, its last element is the add tile.
     */
    private ArrayList<PaintData> paintList;//作品列表
    /**
     * Read once from the arguments in initView; selects the embedded mode.
     */
    private boolean isMine;
    /**
     * Used both to compute the next page number and to detect the last page.
     */
    private final int pageSize = 30;
    private final int preloadCount = 5;
    private RecyclerView recyclerView;

    @Override
    protected PaintWorkBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return PaintWorkBinding.inflate(inflater, parent, false);
    }

    @Override
    protected PaintWorkPresenter createPresenter() {
        return new PaintWorkPresenter(this, this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so refreshData receives RefreshEvent only
        // while the fragment exists.
        EventBus.getDefault().register(this);
        // Without arguments or the key, isMine stays false and the full-page mode is used.
        if (getArguments() != null) isMine = getArguments().getBoolean("key_is_mine");
        binding.titleBar.setVisibility(isMine ? View.GONE : View.VISIBLE);
        binding.memberButton.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);

        if (isMine) {//我的个人中心作品
            // The embedded mode hides the refresh layout, so it cannot be pulled to refresh.
            binding.mineRecyclerView.setNestedScrollingEnabled(false);
            recyclerView = binding.mineRecyclerView;
            binding.mineRecyclerView.setVisibility(View.VISIBLE);
            binding.listRecyclerView.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) binding.titleBar.getLayoutParams();
            // Pushes the title bar down by the status bar height.
            layoutParams.topMargin = BarUtils.getStatusBarHeight();
            binding.titleBar.setLayoutParams(layoutParams);

            recyclerView = binding.listRecyclerView;
            binding.mineRecyclerView.setVisibility(View.GONE);
            binding.listRecyclerView.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.setColorSchemeColors(
                    ContextCompat.getColor(activity, R.color.app_main_color));
            binding.refreshLayout.setOnRefreshListener(this::onRefresh);
            binding.memberButton.setOnClickListener(this);
            // In full-page mode the member button shows only while the cached pay switch is on.
            binding.memberButton.setVisibility(UserCache.getPaySwitch() ? View.VISIBLE : View.GONE);

        }
        setupRecyclerView();
        // The first load requests page 0, which replaces the list.
        requestPage(0);
    }

    private View createEmptyView() {
        View empty = LayoutInflater.from(activity).inflate(R.layout.layout_empty_works, null);
        // Does something only when the host is MainActivity, where it switches to tab 0.
        empty.setOnClickListener(v -> openMainTab(v));
        return empty;
    }

    private void openMainTab(View v) {
        if (activity instanceof MainActivity) ((MainActivity) activity).setTab(0);
    }

    private void onRefresh() {
        requestPage(0);
    }

    private void onLoadMore() {
        // The next page number is the item count divided by pageSize, and that count includes the
        // add tile. With 30 works plus the tile, 31 / 30 = 1, so page 1 is requested.
        requestPage(paintList.size() / pageSize);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes paintList directly, which is valid because the adapter shares this
        // list.
        PaintData item = paintList.get(position);
        if (item == null) return;
        // The add tile leads to main tab 0. Any other item opens its detail page.
        if (item.isAdd()) {
            if (activity instanceof MainActivity) ((MainActivity) activity).setTab(0);
        } else {
            PaintDetailActivity.start(activity, item, false);
        }
    }

    /**
     * Empty arguments give the full-page mode.
     */
    public static PaintWorkFragment newInstance() {
        Bundle args = new Bundle();
        PaintWorkFragment fragment = new PaintWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PaintWorkFragment newMineInstance(boolean isMine) {
        Bundle args = new Bundle();
        PaintWorkFragment fragment = new PaintWorkFragment();
        args.putBoolean("key_is_mine", isMine);
        fragment.setArguments(args);
        return fragment;
    }

    private void requestPage(int page) {
        // Requests are dropped while there is no presenter.
        if (presenter != null) {
            presenter.loadPage(page);
        }
    }

    private void setupRecyclerView() {
        // Reuses the list instance but empties it, so the new adapter starts with no rows.
        if (paintList == null) paintList = new ArrayList<>();
        paintList.clear();

        StaggeredGridLayoutManager layoutManager;
        // Both modes use two vertical columns. The embedded mode uses a custom manager that also
        // takes the activity.
        if (isMine) layoutManager = new CustomSGLayoutManager(2, StaggeredGridLayoutManager.VERTICAL, activity);
        else layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, spans are not rearranged automatically. The scroll listener below
        // therefore invalidates span assignments on every scroll state change.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PaintWorkAdapter(paintList, true);
        if (!isMine) {
            // Only the full-page mode gets an empty view, load-more and its loading view, so the
            // embedded list never pages.
            adapter.setEmptyView(createEmptyView());
        }

        recyclerView.setAdapter(adapter);
        if (!isMine) {
            adapter.setEnableLoadMore(true);
            adapter.setLoadMoreView(new PaintLoadMoreView());
            adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        }
        adapter.setOnItemClickListener(this::onItemClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
    }


    @Override
    public void onDataLoaded(int page, List<PaintData> list) {
        // Stops the refresh indicator for any result. The indicator is only visible in full-page
        // mode.
        binding.refreshLayout.setRefreshing(false);
        // A null result completes the current load-more and leaves the list untouched.
        if (list == null) {
            if (adapter != null) adapter.loadMoreComplete();
            return;
        }
        // Page 0 replaces the list. The embedded mode keeps at most the first five results, so
        // eight results become five works plus the add tile.
        if (page == 0) {//刷新
            paintList.clear();
            //我的个人中心 只显示5条
            if (isMine && list.size() > 5) {
                List<PaintData> paintDataList = list.subList(0, 5);
                paintList.addAll(paintDataList);
            } else {
                paintList.addAll(list);
            }
            // The add tile is always appended in embedded mode. In full-page mode it is added only
            // when at least one work exists, so the list can stay empty and show the empty view.
            if (isMine || paintList.size() > 0) {
                PaintData addTile = new PaintData();
                addTile.setAdd(true);
                paintList.add(addTile);
            }
        } else {
            if (paintList.size() > 0) {
                // Later pages go in before the last element, which keeps the add tile at the end.
                paintList.addAll(paintList.size() - 1, list);
            } else {
                // If the list was empty, the page is added first and the add tile goes after it.
                paintList.addAll(list);
                if (isMine || paintList.size() > 0) {
                    PaintData addTile = new PaintData();
                    addTile.setAdd(true);
                    paintList.add(addTile);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // A page shorter than pageSize counts as the last. For example, 12 results end
            // load-more, while exactly 30 allow another request.
            if (list.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onPageEmpty(int page) {
        binding.refreshLayout.setRefreshing(false);
        // An empty first page clears the list, leaving just the add tile in embedded mode. An
        // empty later page keeps the list. In both cases load-more ends.
        if (page == 0) {
            paintList.clear();
            if (isMine) {
                PaintData addTile = new PaintData();
                addTile.setAdd(true);
                paintList.add(addTile);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.memberButton){
            // A user who is not logged in goes to one-click login; otherwise the member page
            // opens.
            if (!UserCache.isLogin()){
                OneClickLoginHelper.getInstance().startOneClickLogin(activity);
            }else{
                MemberActivity.start(activity);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible reloads page 0. Hiding triggers no request.
        if (!hidden) {
            requestPage(0);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent e) {
        requestPage(0);
    }

}

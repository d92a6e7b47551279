/*
 * Shows the home screen: a square, auto-scrolling banner above a two-column staggered grid of
 * gallery items, both filled from one GalleryPresenter load. initData prepares bannerList and
 * galleryList and wires them into the banner and the grid adapter. Only after that does it call
 * loadGallery(0), so both lists exist when onGalleryLoaded arrives. That callback shuffles the
 * result, copies up to three "1:1" items into the banner, and puts the whole reshuffled list into
 * the grid. Click handlers look up items by position in those same lists and open ResultActivity
 * with the item's content and name.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.home.activity.ResultActivity;
import com.dortanor.aidraw.main.MainActivity;
import com.dortanor.aidraw.mine.CustomSGLayoutManager;
import com.dortanor.aidraw.works.adapter.GalleryAdapter;
import com.dortanor.base.bean.GalleryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.HomeBannerAdapter;
import base.BaseFragment;
import app.callback.GalleryListener;
import databinding.FragmentHomeBinding;
import app.presenter.GalleryPresenter;
import com.blankj.utilcode.util.SizeUtils;

public class HomeFragment extends BaseFragment<GalleryPresenter, FragmentHomeBinding> implements View.OnClickListener, GalleryListener {

    private GalleryAdapter galleryAdapter; // 作品列表适配器
    private ArrayList<GalleryData> galleryList; // 作品列表数据
    private ArrayList<GalleryData> bannerList; // 轮播图列表（最多3条1:1比例数据）

    private boolean loading = false;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentHomeBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentHomeBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    protected GalleryPresenter createPresenter() {
        return new GalleryPresenter(this, this);
    }

    @Override
    protected void initData() {
        binding.moreButton.setOnClickListener(v -> goToMainTab(v));

        // bannerList must be non-null before setupBanner passes it to create(...). Clearing it
        // drops banner items left over from an earlier run of initData.
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        }
        bannerList.clear();

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) binding.topLayout.getLayoutParams();
        // Moves the top layout down by the status bar height, so it starts below the status bar.
        linearLayoutParams.topMargin = BarUtils.getStatusBarHeight();
        binding.topLayout.setLayoutParams(linearLayoutParams);

        setupBanner();
        setupGallery();

        if (presenter != null) {
            // The load is requested last, after both lists and adapters are wired, because
            // onGalleryLoaded writes into them.
            presenter.loadGallery(0);
        }
    }

    private void setupBanner() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.banner.getLayoutParams();
        // The height equals the screen width, which makes the banner square to match the "1:1"
        // items chosen for it in onGalleryLoaded.
        layoutParams.height = ScreenUtils.getScreenWidth();
        binding.banner.setLayoutParams(layoutParams);

        setupBannerStyle();

        // Pages advance every 5000 ms. The banner starts with the still-empty bannerList and gets
        // its data later through refreshData in onGalleryLoaded.
        binding.banner
                .registerLifecycleObserver(getLifecycle())
                .setInterval(5000)
                .setAdapter(new HomeBannerAdapter())
                .setOnPageClickListener((view, position) -> onBannerClick(view, position))
                .create(bannerList);
    }

    private void onBannerClick(View view, int position) {
        // position indexes bannerList, the same list given to the banner through create(...) and
        // refreshData(...).
        GalleryData galleryData = bannerList.get(position);

        if (galleryData == null) {
            return;
        }

        ResultActivity.startWithUrl(activity, galleryData.getMaterialContent(), galleryData.getMaterialName(),
                "", false, true, true);
    }

    private CustomSGLayoutManager layoutManager;
    private void setupGallery() {
        if (galleryList == null) {
            galleryList = new ArrayList<>();
        }
        galleryList.clear();

        layoutManager = new CustomSGLayoutManager(2, StaggeredGridLayoutManager.VERTICAL, activity);
        // The grid has two vertical columns. With GAP_HANDLING_NONE the manager does not fill
        // column gaps by itself, so the scroll listener below calls invalidateSpanAssignments on
        // every scroll-state change to reassign spans and lay the grid out again.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.recyclerView.setLayoutManager(layoutManager);

        galleryAdapter = new GalleryAdapter(galleryList);
        binding.recyclerView.setAdapter(galleryAdapter);

        galleryAdapter.setOnItemClickListener((adapter, view, position) -> onGalleryItemClick(adapter, view, position));

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });

        // Turns off nested scrolling for the grid, so its scrolls are not passed on to a
        // nested-scrolling parent.
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    private void onGalleryItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        GalleryData galleryData = galleryList.get(position);

        if (galleryData == null) {
            return;
        }

        ResultActivity.startWithUrl(activity, galleryData.getMaterialContent(), galleryData.getMaterialName(),
                "", false, true, true);
    }

    @Override
    public void onGalleryLoaded(List<GalleryData> list) {
        // A null or empty result hides the banner and leaves the grid unchanged.
        if (list != null && list.size() > 0) {
            // shuffle reorders the caller's list in place, so each load picks a random set of
            // banner items.
            Collections.shuffle(list);
            // Banner items are capped at three, or fewer if the list is shorter, but the loop
            // still scans the whole list for "1:1" items. Example: ten items with two square ones
            // gives bannerCount 3, and the scan ends with addedCount 2.
            int bannerCount = Math.min(list.size(), 3);
            int addedCount = 0;
            for (int i = 0; i < list.size(); i++) {
                if (addedCount >= bannerCount) break;

                GalleryData galleryData = list.get(i);
                if (galleryData != null && "1:1".equals(galleryData.getMaterialDescription())) {
                    // Items are appended to bannerList, which only initData clears.
                    bannerList.add(galleryData);
                    addedCount++;
                }
            }
            // The banner is shown for any non-empty result, even when no item matched "1:1".
            binding.banner.setVisibility(View.VISIBLE);
            binding.banner.refreshData(bannerList);

            // Reshuffling makes the grid order independent of the order used to pick banner items.
            Collections.shuffle(list);

            if (galleryList == null) {
                galleryList = new ArrayList<>();
            }
            // galleryList is refilled in place, since it is the instance given to GalleryAdapter
            // and read by onGalleryItemClick. notifyDataSetChanged then redraws every row.
            galleryList.clear();

            galleryList.addAll(list);
            if (galleryAdapter != null) {
                galleryAdapter.notifyDataSetChanged();
            }

        } else {
            binding.banner.setVisibility(View.GONE);
        }
    }

    private void goToMainTab(View view) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // Switches the host MainActivity to tab index 1. Under any other activity the More
            // button does nothing.
            mainActivity.setTab(1);
        }
    }

    private void setupBannerStyle() {
        // The indicator slider is 6 dp wide normally and 22 dp for the selected page, and 6 dp
        // high. Both states use the same color, with 6 dp between sliders.
        int checkedWidth = getResources().getDimensionPixelOffset(R.dimen.dp_22);
        int normalWidth = getResources().getDimensionPixelOffset(R.dimen.dp_6);

        // 设置样式
        binding.banner
                .setIndicatorStyle(4)
                .setIndicatorSliderGap(SizeUtils.dp2px(6.0F))
                .setIndicatorSlideMode(4)
                .setIndicatorGravity(0)
                .setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.dp_6))
                .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.color_8479FF),
                        ContextCompat.getColor(activity,R.color.color_8479FF))
                .setIndicatorSliderWidth(normalWidth, checkedWidth);

    }

    @Override
    public void onClick(View v) {
    }
}

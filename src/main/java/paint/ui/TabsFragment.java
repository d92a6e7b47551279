/*
 * Shows a two-tab screen whose pages are both PictureDrawFragment instances: position 0 in
 * text-only mode and position 1 in image mode. initView places the title row below the status bar,
 * shows the member button only when the pay switch is on, and then builds the pager.
 * TabLayoutMediator links the TabLayout to the ViewPager2 and gives each tab a custom TextView. A
 * selection listener enlarges and whitens the selected title while greying the others. onDestroy
 * detaches the mediator and unregisters the page callback set up in setupViewPager.
 */
package paint.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.mine.activity.MemberActivity;

import base.BaseFragment;
import mvp.BasePresenter;
import cache.UserCache;
import databinding.TabsBinding;
import app.ui.ClickGuard;

public class TabsFragment extends BaseFragment<BasePresenter, TabsBinding> implements View.OnClickListener {

    private ViewPager2 viewPager;
    private TabLayoutMediator tabLayoutMediator;

    /**
     * Overrides none of the callback methods; it is registered in setupViewPager and unregistered
     * in onDestroy.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

    };

    public static TabsFragment newInstance() {
        Bundle bundle = new Bundle();
        TabsFragment fragment = new TabsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.llTitle.getLayoutParams();
        // The title row's top margin is replaced with the value from BarUtils.getStatusBarHeight(), not added to the
        // layout's margin.
        params.topMargin = BarUtils.getStatusBarHeight();
        binding.llTitle.setLayoutParams(params);
        // The member shortcut is visible and clickable only while the pay switch is on.
        if (UserCache.getPaySwitch()) {
            binding.imageGo.setVisibility(View.VISIBLE);
            binding.imageGo.setOnClickListener(this);
        } else {
            binding.imageGo.setVisibility(View.GONE);
        }
        setupViewPager();
    }

    @Override
    protected TabsBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return TabsBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_go) {
            // Fast repeat taps are dropped before the member screen opens.
            if (!ClickGuard.getInstance().isFastClick()) {
                MemberActivity.start(activity);
            }
        }
    }

    private void setupViewPager() {
        viewPager = binding.viewPager;

        // The page count follows this array's length, so there are exactly two pages.
        String[] tabTitles = new String[]{getString(R.string.text_image_title), getString(R.string.text_title)};
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // The child fragment manager and this fragment's lifecycle tie the pages to this fragment.
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int i) {
                // Position 1 is image mode; any other position, which here is only 0, is text
                // mode.
                if (i == 1) {
                    return PictureDrawFragment.newInstance(true);
                }
                return PictureDrawFragment.newInstance(false);
            }

            @Override
            public int getItemCount() {
                return tabTitles.length;
            }
        });

        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The mediator calls bindTabView for each tab as the tabs are created.
        tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            bindTabView(tabTitles, tab, position);
        });
        tabLayoutMediator.attach();

        // Selected titles get size 22 in white and unselected ones size 16 in grey;
        // TextView.setTextSize treats these sizes as sp.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTextStyle(tab, 22, Color.WHITE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab, 16, ContextCompat.getColor(context, R.color.color_979797));
            }
        });
        // Styles tab 0 directly so it starts at size 22 in white, the same style the listener's onTabSelected
        // callback applies.
        setTabTextStyle(binding.tabLayout.getTabAt(0), 22, Color.WHITE);
    }

    private void bindTabView(String[] tabTitles, TabLayout.Tab tab, int position) {
        // Inflated with no parent, so the root's layout params are not applied.
        View customView = LayoutInflater.from(activity).inflate(R.layout.layout_custom_tab, null, false);
        TextView textTitle = customView.findViewById(R.id.text_title);
        textTitle.setText(tabTitles[position]);
        // The TextView itself becomes the custom view rather than the inflated root;
        // setTabTextStyle styles a tab only when tab.getCustomView() is a TextView.
        tab.setCustomView(textTitle);
    }

    @Override
    public void onDestroy() {
        // Detaching stops the mediator from updating the tabs to follow the pager.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        super.onDestroy();
    }

    private void setTabTextStyle(TabLayout.Tab tab, int textSize, int color) {
        // A null tab, or one whose tab.getCustomView() is not a TextView, is left unchanged.
        if (tab == null || !(tab.getCustomView() instanceof TextView)) return;
        TextView tabTextView = (TextView) tab.getCustomView();
        tabTextView.setTextSize(textSize);
        tabTextView.setTextColor(color);
    }
}

/*
 * Swaps ViewPager2's internal layout manager for a ScrollDurationManger so that page changes
 * scroll with the given duration. It reaches into private fields by reflection. The inner
 * RecyclerView gets the new manager, and ViewPager2 and its page-transformer and scroll-event
 * adapters are repointed to it so they all share one manager.
 */
package app.banner.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.provider.ScrollDurationManger;

import java.lang.reflect.Field;

public class ViewPagerScroller {
    public static void setScrollDuration(ViewPager2 viewPager, int duration) {
        try {
            // Assumes the first child is ViewPager2's RecyclerView; a different child throws
            // ClassCastException, which the catch below does not handle.
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // If the RecyclerView has no layout manager there is nothing to wrap, so only the
            // overscroll mode has changed.
            if (layoutManager == null) {
                return;
            }

            // 重新设置 LayoutManager
            ScrollDurationManger durationManager = new ScrollDurationManger(viewPager, duration, layoutManager);
            recyclerView.setLayoutManager(durationManager);
            // setLayoutManager detaches the old manager from the RecyclerView; writing
            // mRecyclerView back re-links the original manager, which was handed to the wrapper.
            Field recyclerViewField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            recyclerViewField.set(layoutManager, recyclerView);

            //替换 ViewPager2 持有的 LayoutManager 对象
            Field layoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            layoutManagerField.setAccessible(true);
            layoutManagerField.set(viewPager, durationManager);

            Field transformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            transformerAdapterField.setAccessible(true);
            Object transformerAdapter = transformerAdapterField.get(viewPager);
            if (transformerAdapter != null) {
                Field adapterLayoutManagerField = transformerAdapter.getClass().getDeclaredField("mLayoutManager");
                adapterLayoutManagerField.setAccessible(true);
                adapterLayoutManagerField.set(transformerAdapter, durationManager);
            }

            Field scrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            scrollEventAdapterField.setAccessible(true);
            Object scrollEventAdapter = scrollEventAdapterField.get(viewPager);
            if (scrollEventAdapter != null) {
                Field adapterLayoutManagerField = scrollEventAdapter.getClass().getDeclaredField("mLayoutManager");
                adapterLayoutManagerField.setAccessible(true);
                adapterLayoutManagerField.set(scrollEventAdapter, durationManager);
            }

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

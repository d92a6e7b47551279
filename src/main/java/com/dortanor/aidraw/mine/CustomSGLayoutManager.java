/*
 * Staggered grid for use inside a scrolling parent. It never scrolls vertically itself, so the
 * parent handles drags, and forcing auto-measure makes it measure to its full content height.
 */
package com.dortanor.aidraw.mine;

import android.content.Context;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 嵌在滚动页面里的瀑布流：自身不纵向滚动，由外层滚动视图滚动；高度按内容测量
 * （GAP_HANDLING_NONE 时父类关闭了自动测量，wrap_content 会量成 0 高）
 */
public class CustomSGLayoutManager extends StaggeredGridLayoutManager {

    public CustomSGLayoutManager(int spanCount, int orientation, Context context) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false hands every vertical drag to the outer scrolling view.
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}

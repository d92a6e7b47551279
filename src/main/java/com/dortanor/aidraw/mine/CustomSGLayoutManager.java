package com.dortanor.aidraw.mine;

import android.content.Context;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 嵌在滚动页面里的瀑布流：自身不纵向滚动，由外层滚动视图滚动
 */
public class CustomSGLayoutManager extends StaggeredGridLayoutManager {

    public CustomSGLayoutManager(int spanCount, int orientation, Context context) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

// Stand-in for BannerViewPager 3.x's BaseBannerAdapter (not served): the pages of a BannerViewPager, endless when looping.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /** Page count while looping; the pager starts near its middle. */
    static final int LOOP_COUNT = Integer.MAX_VALUE / 2;

    private final List<T> list = new ArrayList<>();
    private boolean canLoop;
    private BannerViewPager.OnPageClickListener pageClickListener;

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        int realPosition = getRealPosition(position);
        holder.itemView.setOnClickListener(v -> {
            if (pageClickListener != null) {
                pageClickListener.onPageClick(v, realPosition);
            }
        });
        bindData(holder, list.get(realPosition), realPosition, list.size());
    }

    @Override
    public int getItemCount() {
        return isLooping() ? LOOP_COUNT : list.size();
    }

    public int getListSize() {
        return list.size();
    }

    int getRealPosition(int position) {
        return list.isEmpty() ? 0 : position % list.size();
    }

    boolean isLooping() {
        return canLoop && list.size() > 1;
    }

    void setData(List<T> data, boolean canLoop) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        this.canLoop = canLoop;
    }

    void setPageClickListener(BannerViewPager.OnPageClickListener listener) {
        this.pageClickListener = listener;
    }
}

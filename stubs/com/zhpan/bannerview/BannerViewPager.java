// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview, not served): a ViewPager2 banner that plays, loops, reports page clicks and draws its indicator, over app/banner's config.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.banner.BannerConfig;
import app.banner.BannerDelegate;
import app.banner.util.ViewPagerScroller;
import b6.IndicatorSettings;
import com.blankj.utilcode.util.SizeUtils;

public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final BannerDelegate delegate = new BannerDelegate();
    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private int currentPosition;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            int count = adapter.getItemCount();
            viewPager.setCurrentItem(next % count, next < count);
            handler.postDelayed(this, getConfig().getInterval());
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate.init(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        BannerConfig config = getConfig();
        delegate.attachMarginTransformer();
        if (config.getPageStyle() != 0) {
            delegate.setScaleEffect(config.getPageStyle() == 8, config.getScaleFactor());
        }
        viewPager.setPageTransformer(delegate.getCompositeTransformer());
        if (config.getScrollDuration() > 0) {
            ViewPagerScroller.setScrollDuration(viewPager, config.getScrollDuration());
        }
        if (config.getRoundCorner() > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), config.getRoundCorner());
                }
            });
            setClipToOutline(true);
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = adapter == null ? 0 : adapter.getRealPosition(position);
                getConfig().getIndicatorConfig().setSlideProgress(positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = adapter == null ? 0 : adapter.getRealPosition(position);
                invalidate();
            }
        });
    }

    private BannerConfig getConfig() {
        return delegate.getConfig();
    }

    public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                startLoop();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        getConfig().setInterval(interval);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setPageClickListener(pageClickListener);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        if (adapter != null) {
            adapter.setPageClickListener(listener);
        }
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        getConfig().setIndicatorStyle(style);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        getConfig().setIndicatorGap(gap);
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        getConfig().setIndicatorSlideMode(slideMode);
        return this;
    }

    /** 0 centre, 2 start, 4 end. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        getConfig().setIndicatorGravity(gravity);
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        getConfig().getIndicatorConfig().setSliderHeight(height);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        getConfig().setIndicatorColors(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        getConfig().setIndicatorSize(normalWidth, checkedWidth);
        return this;
    }

    public void create(List<T> data) {
        viewPager.setAdapter(adapter);
        refreshData(data);
    }

    public void refreshData(List<T> data) {
        stopLoop();
        adapter.setData(data, getConfig().isCanLoop());
        getConfig().clearIndicator();
        getConfig().getIndicatorConfig().setPageSize(adapter.getListSize());
        adapter.notifyDataSetChanged();
        int start = adapter.isLooping() ? BaseBannerAdapter.LOOP_COUNT / 2 - BaseBannerAdapter.LOOP_COUNT / 2 % adapter.getListSize() : 0;
        viewPager.setCurrentItem(start, false);
        currentPosition = 0;
        invalidate();
        startLoop();
    }

    private void startLoop() {
        BannerConfig config = getConfig();
        if (!playing && config.isAutoPlay() && config.getInterval() > 0 && adapter != null && adapter.getListSize() > 1) {
            playing = true;
            handler.postDelayed(playTask, config.getInterval());
        }
    }

    private void stopLoop() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /** Draws the indicator over the pages: one slider per item, the checked one wider. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Paints the indicator straight onto the banner's canvas, where the library draws it in a
        // separate indicator view.
        IndicatorSettings settings = getConfig().getIndicatorConfig();
        int count = settings.getPageSize();
        if (count < 2 || getConfig().getIndicatorVisibility() != View.VISIBLE) {
            return;
        }
        float normal = settings.getNormalWidth();
        float checked = settings.getCheckedWidth();
        float height = settings.getStyle() == 0 || settings.getSliderHeight() <= 0 ? normal : settings.getSliderHeight();
        float gap = settings.getSliderGap();
        // with a slide mode the checked width moves along with the finger
        float progress = settings.getSlideMode() == 0 ? 0 : settings.getSlideProgress();
        int next = (currentPosition + 1) % count;
        float total = normal * (count - 1) + checked + gap * (count - 1);
        int gravity = getConfig().getIndicatorGravity();
        float x = gravity == 2 ? gap : gravity == 4 ? getWidth() - total - gap : (getWidth() - total) / 2f;
        float y = getHeight() - height - SizeUtils.dp2px(10);
        for (int i = 0; i < count; i++) {
            float weight = i == currentPosition ? 1 - progress : i == next ? progress : 0;
            float width = normal + (checked - normal) * weight;
            paint.setColor(weight > 0.5f ? settings.getCheckedColor() : settings.getNormalColor());
            rect.set(x, y, x + width, y + height);
            canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
            x += width + gap;
        }
    }
}

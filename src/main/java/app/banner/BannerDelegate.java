package app.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import x5.OverlapTransformer;
import x5.ScaleTransformer;

/**
 * Owns the banner config, its attribute parser, and one composite page transformer. The margin
 * transformer and the page-effect transformer are both added to that composite.
 */
public class BannerDelegate {
    private BannerConfig config;
    private MarginPageTransformer indicatorCallback;
    private final CompositePageTransformer callbacks;
    private ViewPager2.PageTransformer pageCallback;

    private final BannerAttrParser attrParser;

    public BannerDelegate() {
        config = new BannerConfig();
        attrParser = new BannerAttrParser(config);
        callbacks = new CompositePageTransformer();
    }

    public void removePageCallback() {
        if (this.pageCallback != null) {
            callbacks.removeTransformer(this.pageCallback);
        }
    }

    public void removeIndicatorCallback() {
        if (indicatorCallback != null) {
            callbacks.removeTransformer(indicatorCallback);
        }
    }

    public void attachIndicator() {
        // Removing the previous margin transformer first keeps only one in the composite, even
        // when this is called repeatedly.
        removeIndicatorCallback();
        // The margin is read at call time, so attach after the attributes are parsed.
        indicatorCallback = new MarginPageTransformer(config.getPageMargin());
        callbacks.addTransformer(indicatorCallback);
    }

    public BannerConfig getConfig() {
        if (config == null) {
            config = new BannerConfig();
        }
        return this.config;
    }

    public CompositePageTransformer getCallbacks() {
        return callbacks;
    }

    public void init(Context context, AttributeSet attrs) {
        attrParser.parse(context, attrs);
    }

    public void setScaleEffect(boolean needScale, float scaleFactor) {
        // The same replace-then-add rule keeps a single page-effect transformer in the composite.
        removePageCallback();
        if (needScale) {
            this.pageCallback = new OverlapTransformer(this.config.getScrollState(), scaleFactor, 0f, 1f, 0f);
        } else {
            pageCallback = new ScaleTransformer(scaleFactor);
        }
        this.callbacks.addTransformer(pageCallback);
    }
}

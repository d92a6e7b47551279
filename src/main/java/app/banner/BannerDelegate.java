/*
 * Owns one BannerConfig and a parser bound to that same object, so init fills the config this
 * delegate reads. It keeps a CompositePageTransformer holding at most one margin transformer and
 * one page transformer, and removes the previous one before adding a replacement. Call init before
 * attachMarginTransformer, because the margin is read when that transformer is built.
 */
package app.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import x5.OverlapTransformer;
import x5.ScaleTransformer;

public class BannerDelegate {
    private BannerConfig config;
    private MarginPageTransformer marginTransformer;
    private final CompositePageTransformer compositeTransformer;
    private ViewPager2.PageTransformer pageTransformer;

    private final BannerAttrParser attrParser;

    public BannerDelegate() {
        config = new BannerConfig();
        attrParser = new BannerAttrParser(config);
        compositeTransformer = new CompositePageTransformer();
    }

    public void removePageTransformer() {
        if (this.pageTransformer != null) {
            compositeTransformer.removeTransformer(this.pageTransformer);
        }
    }

    public void removeMarginTransformer() {
        if (marginTransformer != null) {
            compositeTransformer.removeTransformer(marginTransformer);
        }
    }

    public void attachMarginTransformer() {
        removeMarginTransformer();
        // The margin is fixed when this transformer is created; after a later setPageMargin,
        // attach again to apply it.
        marginTransformer = new MarginPageTransformer(config.getPageMargin());
        compositeTransformer.addTransformer(marginTransformer);
    }

    public BannerConfig getConfig() {
        if (config == null) {
            config = new BannerConfig();
        }
        return this.config;
    }

    public CompositePageTransformer getCompositeTransformer() {
        return compositeTransformer;
    }

    public void init(Context context, AttributeSet attrs) {
        attrParser.parse(context, attrs);
    }

    public void setScaleEffect(boolean needScale, float scaleFactor) {
        removePageTransformer();
        // true adds an OverlapTransformer built from the config's scroll state and the given
        // factor; false adds a ScaleTransformer with that factor. Either way the earlier one was
        // removed above, so repeated calls leave exactly one.
        if (needScale) {
            this.pageTransformer = new OverlapTransformer(this.config.getScrollState(), scaleFactor, 0f, 1f, 0f);
        } else {
            pageTransformer = new ScaleTransformer(scaleFactor);
        }
        this.compositeTransformer.addTransformer(pageTransformer);
    }
}

/*
 * Copies the BannerViewPager XML attributes into the BannerConfig passed at construction. parse
 * obtains one TypedArray, hands it first to the banner reader and then to the indicator reader,
 * and recycles it. Each reader pulls values with defaults and pushes them through the config's
 * setters. When attrs is null nothing is read, and the config keeps its own field defaults.
 */
package app.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zhpan.bannerview.R;

import com.blankj.utilcode.util.SizeUtils;

public class BannerAttrParser {

    /**
     * This is the caller's own object, so every setter call below is visible to whoever reads that
     * config.
     */
    private final BannerConfig config;

    public BannerAttrParser(BannerConfig config) {
        this.config = config;
    }

    private void readBannerAttrs(TypedArray ta) {
        int interval = ta.getInteger(R.styleable.BannerViewPager_bvp_interval, 3000);
        boolean autoPlay = ta.getBoolean(R.styleable.BannerViewPager_bvp_auto_play, true);
        boolean canLoop = ta.getBoolean(R.styleable.BannerViewPager_bvp_can_loop, true);

        // getDimension returns pixels as a float and the cast truncates, so 20.7 px becomes 20. An
        // absent attribute writes 0, which replaces BannerConfig's 20dp default.
        int pageMargin = (int) ta.getDimension(R.styleable.BannerViewPager_bvp_page_margin, 0);
        int roundCorner = (int) ta.getDimension(R.styleable.BannerViewPager_bvp_round_corner, 0);
        int revealWidth = (int) ta.getDimension(R.styleable.BannerViewPager_bvp_reveal_width, -1000);
        int pageStyle = ta.getInt(R.styleable.BannerViewPager_bvp_page_style, 0);
        int scrollDuration = ta.getInt(R.styleable.BannerViewPager_bvp_scroll_duration, 0);

        config.setInterval(interval);
        config.setAutoPlay(autoPlay);
        config.setCanLoop(canLoop);
        config.setPageMargin(pageMargin);
        config.setRoundCorner(roundCorner);
        config.setRevealWidth(revealWidth);
        // Reveal width and its offset both get the same parsed value, or -1000 when the attribute
        // is absent.
        config.setRevealWidthOffset(revealWidth);
        config.setPageStyle(pageStyle);
        config.setScrollDuration(scrollDuration);
    }

    private void readIndicatorAttrs(TypedArray ta) {
        int checkedColor = ta.getColor(R.styleable.BannerViewPager_bvp_indicator_checked_color, Color.parseColor("#8C18171C"));
        int normalColor = ta.getColor(R.styleable.BannerViewPager_bvp_indicator_normal_color, Color.parseColor("#8C6C6D72"));
        // The radius attribute supplies one length, used below for both widths, the height and the
        // gap. When absent it is 8dp, for example 16 px at a density of 2.
        int length = (int) ta.getDimension(R.styleable.BannerViewPager_bvp_indicator_radius, SizeUtils.dp2px(8.0F));
        int indicatorGravity = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_gravity, 0);
        int indicatorStyle = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_style, 0);
        int slideMode = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_slide_mode, 0);
        int visibility = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_visibility, 0);

        config.setIndicatorColors(normalColor, checkedColor);
        config.setIndicatorSize(length, length);
        config.setIndicatorGravity(indicatorGravity);
        config.setIndicatorStyle(indicatorStyle);
        config.setIndicatorSlideMode(slideMode);
        config.setIndicatorVisibility(visibility);
        config.setIndicatorHeight(length);
        // Integer halving: a length of 17 gives a gap of 8.
        config.setIndicatorGap(length / 2);


    }

    public void parse(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerViewPager);
            readBannerAttrs(ta);
            readIndicatorAttrs(ta);
            // Recycle only after both readers have finished, since the array must not be read once
            // recycled.
            ta.recycle();
        }
    }
}

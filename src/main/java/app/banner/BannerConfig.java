/*
 * Holds the banner's settings as plain fields and forwards the indicator's visual settings into
 * one owned IndicatorSettings object. BannerAttrParser fills it through the setters.
 * BannerDelegate reads values such as the page margin and scroll state when it builds page
 * transformers. Fields that have no setter here keep their initial values.
 */
package app.banner;

import b6.IndicatorSettings;

import com.blankj.utilcode.util.SizeUtils;

public class BannerConfig {

    /**
     * Private with no setter, so getStartIndex always returns -1.
     */
    private int startIndex = -1;
    private int interval;

    private int pageStyle;

    private int roundCorner;
    private float[] transformParams;
    /**
     * Defaults to false while the parser's fallback is true, so isAutoPlay returns false when
     * parse was given null attrs.
     */
    private boolean autoPlay = false;
    private boolean canLoop;
    private boolean enabled;

    /**
     * Fixed at 0.85; only getScaleFactor reads it.
     */
    private float scaleFactor = 0.85f;
    private int indicatorVisibility = 0;
    private boolean infiniteScroll = true;
    /**
     * Never written in this class, so BannerDelegate always passes 0 to OverlapTransformer.
     */
    private int scrollState = 0;
    private boolean indicatorShown = true;

    /**
     * Created once and final. The indicator setters write into it, and getIndicatorConfig returns
     * this same instance, so changes made through either path are shared.
     */
    private final IndicatorSettings indicatorConfig = new IndicatorSettings();
    /**
     * Converted to pixels with the screen density when the config is constructed. The parser
     * overwrites it, with 0 if the attribute is absent.
     */
    private int pageMargin = SizeUtils.dp2px(20.0F);
    private int revealWidth = -1000;
    private int revealWidthOffset = -1000;
    private int indicatorGravity;
    private int scrollDuration;

    public BannerConfig() {
    }

    public void setIndicatorColors(int normalColor, int checkedColor) {
        indicatorConfig.setSliderColors(normalColor, checkedColor);
    }

    /**
     * Both widths are set together; the parser passes one length for both normal and checked.
     */
    public void setIndicatorSize(int normalWidth, int checkedWidth) {
        indicatorConfig.setSliderWidths(normalWidth, checkedWidth);
    }

    public void setIndicatorStyle(int indicatorStyle) {
        indicatorConfig.setStyle(indicatorStyle);
    }

    public void setIndicatorVisibility(int indicatorVisibility) {
        this.indicatorVisibility = indicatorVisibility;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setRevealWidthOffset(int revealWidthOffset) {
        this.revealWidthOffset = revealWidthOffset;
    }

    public int getRevealWidthOffset() {
        return revealWidthOffset;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    public int getIndicatorGravity() {
        return indicatorGravity;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public Holder getHolder() {
        return null;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public IndicatorSettings getIndicatorConfig() {
        return indicatorConfig;
    }

    public int getIndicatorVisibility() {
        return indicatorVisibility;
    }

    public int getInterval() {
        return interval;
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public int getRevealWidth() {
        return revealWidth;
    }

    public int getPageMargin() {
        return pageMargin;
    }

    public int getScrollState() {
        return scrollState;
    }

    public float[] getTransformParams() {
        return transformParams;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public int getRoundCorner() {
        return roundCorner;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isIndicatorShown() {
        return indicatorShown;
    }

    /**
     * Resets only the page count and slide progress to 0; colors, sizes, style and slide mode stay
     * as they were set.
     */
    public void clearIndicator() {
        indicatorConfig.setPageSize(0);
        indicatorConfig.setSlideProgress(0);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    /**
     * Takes a float, so the parser's int length is widened unchanged.
     */
    public void setIndicatorHeight(float indicatorHeight) {
        indicatorConfig.setSliderHeight(indicatorHeight);
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setIndicatorGap(int indicatorGap) {
        this.indicatorConfig.setSliderGap(indicatorGap);
    }

    public void setIndicatorSlideMode(int slideMode) {
        this.indicatorConfig.setSlideMode(slideMode);
    }

    public static class Holder {

    }
}

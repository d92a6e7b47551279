/*
 * Plain holder of indicator drawing settings. Colors and widths are set in pairs, the other values
 * one at a time, and page count and slide progress are updated as the banner moves. Nothing is
 * validated or converted: each getter returns the last value set, or 0 if it was never set.
 */
package b6;

/**
 * 轮播指示器的样式：颜色、宽高、间距、样式、滑动模式，以及页数和滑动进度
 */
public class IndicatorSettings {

    /**
     * Color for pages other than the current one; checkedColor is used for the current page.
     */
    private int normalColor;
    private int checkedColor;
    /**
     * Widths, height and gap are stored as given, with no unit conversion; callers must pass the
     * units the drawing code expects.
     */
    private float normalWidth;
    private float checkedWidth;
    private float sliderHeight;
    private float sliderGap;
    /**
     * style and slideMode are plain ints whose meaning is defined only by the code that reads
     * them.
     */
    private int style;
    private int slideMode;
    /**
     * Stays 0 until setPageSize runs, so anything drawing before then sees no pages.
     */
    private int pageSize;
    /**
     * Stored unclamped; values outside the range the drawing code expects are not corrected here.
     */
    private float slideProgress;

    /**
     * Both colors are set in one call, so a pair is never half updated.
     */
    public void setSliderColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setSliderWidths(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSlideProgress(float slideProgress) {
        this.slideProgress = slideProgress;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public float getNormalWidth() {
        return normalWidth;
    }

    public float getCheckedWidth() {
        return checkedWidth;
    }

    public float getSliderHeight() {
        return sliderHeight;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public int getStyle() {
        return style;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public float getSlideProgress() {
        return slideProgress;
    }
}

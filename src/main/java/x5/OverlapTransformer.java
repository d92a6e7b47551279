/*
 * A ViewPager2 page transformer that stacks pages into a deck. From each page's offset to the
 * current page, it shrinks and fades the neighbours, tilts them, pushes them below in Z and slides
 * them behind the centre page. All five settings are fixed at construction, and transformPage runs
 * for every attached page on each scroll step.
 */
package x5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 层叠效果：两侧页面缩小到 minScale、旋转 rotation 度、透明度降到 minAlpha，并向中间页靠拢，
 * 只露出 gap 像素的边；中间页在最上层
 */
public class OverlapTransformer implements ViewPager2.PageTransformer {

    private final int orientation;
    private final float minScale;
    private final float rotation;
    private final float minAlpha;
    private final float gap;

    public OverlapTransformer(int orientation, float minScale, float rotation, float minAlpha, float gap) {
        this.orientation = orientation;
        this.minScale = minScale;
        this.rotation = rotation;
        this.minAlpha = minAlpha;
        this.gap = gap;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The effect is capped at one page away, so pages beyond ±1 look like the nearest
        // neighbour. With minScale 0.8, position 0.5 gives scale 0.9.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - offset * (1f - minScale);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - offset * (1f - minAlpha));
        // Pages farther away get lower Z, so the centre page (position 0, Z 0) draws on top.
        page.setTranslationZ(-Math.abs(position));
        boolean horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
        float size = horizontal ? page.getWidth() : page.getHeight();
        // 把相邻页拉回到中间页后面，只留 gap 像素
        float shift = -position * (size * (1f + scale) / 2f - gap);
        // With width 1000, scale 0.8, gap 40 and position 1, shift is -(1000*1.8/2 - 40) = -860.
        // The scaled page spans 1100..1900 around its centre pivot, so it moves to 240..1040 and
        // shows 40 px past the centre page's right edge.
        if (horizontal) {
            page.setRotationY(rotation * position);
            page.setTranslationX(shift);
        } else {
            page.setRotationX(-rotation * position);
            page.setTranslationY(shift);
        }
    }
}

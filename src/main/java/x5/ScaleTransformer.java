/*
 * Scales each ViewPager2 page about its own centre, from full size at the current position down to
 * minScale at one page away.
 */
package x5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 两侧页面缩小到 minScale，滑到中间时恢复原大小
 */
public class ScaleTransformer implements ViewPager2.PageTransformer {

    private final float minScale;

    public ScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // With minScale 0.85, position -0.4 gives 1 - 0.4*0.15 = 0.94, and any position beyond ±1
        // stays at 0.85.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - offset * (1f - minScale);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

package utils;

import android.content.res.Resources;

/**
 * 屏幕密度换算
 */
public class DensityUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

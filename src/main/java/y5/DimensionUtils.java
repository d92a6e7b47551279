package y5;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DimensionUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

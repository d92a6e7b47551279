/*
 * Static numeric helpers. min and max delegate to java.lang.Math per primitive type. clamp bounds
 * an int. range, take and window build NumberProgression and NumberRange values.
 */
package math;

/**
 * min/max/clamp and integer progressions; MathUtils forwards here.
 */
public class MathCore {

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static long min(long a, long b) {
        return Math.min(a, b);
    }

    public static float max(float a, float b) {
        return Math.max(a, b);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static long max(long a, long b) {
        return Math.max(a, b);
    }

    /**
     * 小于下界取下界，大于上界取上界，否则原样返回
     */
    public static int clamp(int value, int minimumValue, int maximumValue) {
        // The lower bound is checked first, so if minimumValue > maximumValue, a small value
        // returns minimumValue. For example, clamp(15, 0, 10) gives 10.
        if (value < minimumValue) {
            return minimumValue;
        }
        return value > maximumValue ? maximumValue : value;
    }

    public static NumberProgression range(int start, int endInclusive) {
        return new NumberRange(start, endInclusive);
    }

    /**
     * 数列的前 count 项；count 不小于项数时返回原数列，count 不大于 0 时返回空数列
     */
    public static NumberProgression take(NumberProgression progression, int count) {
        int step = progression.step;
        if (count <= 0) {
            // An empty result is made by setting last one step behind first. For first 1 and step
            // 3, that is (1, -2, 3); for step -2, (10, 12, -2).
            return new NumberProgression(progression.first, progression.first - step, step);
        }
        // The count-th term is computed in long so count * step cannot overflow int. For (1..10
        // step 3) and count 2, end is 1 + 1*3 = 4.
        long end = progression.first + (long) (count - 1) * step;
        boolean inside = step > 0 ? end <= progression.last : end >= progression.last;
        // 4 ≤ 10 gives (1, 4, 3). For count 5, end 13 > 10, so the original progression is
        // returned unchanged.
        return inside ? new NumberProgression(progression.first, (int) end, step) : progression;
    }

    /**
     * 从 startIndex 起、长度为 size 的下标区间
     */
    public static NumberRange window(int startIndex, int size) {
        // The last index is start + size − 1. window(3, 4) is [3, 6], and size 0 gives the empty
        // [3, 2].
        return new NumberRange(startIndex, startIndex + size - 1);
    }
}

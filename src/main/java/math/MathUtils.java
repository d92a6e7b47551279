/*
 * Final facade over MathCore that exposes its min, max, clamp, range, take and window helpers as
 * static methods. Each one passes its arguments straight to MathCore and returns its result
 * unchanged.
 */
package math;

public final class MathUtils extends MathCore {

    public static float min(float a, float b) {
        return MathCore.min(a, b);
    }

    public static int min(int a, int b) {
        return MathCore.min(a, b);
    }

    public static long min(long a, long b) {
        return MathCore.min(a, b);
    }

    public static float max(float a, float b) {
        return MathCore.max(a, b);
    }

    public static int max(int a, int b) {
        return MathCore.max(a, b);
    }

    public static long max(long a, long b) {
        return MathCore.max(a, b);
    }

    /**
     * No bounds order or range check happens here; whatever rules apply come from MathCore.clamp.
     */
    public static int clamp(int value, int minimumValue, int maximumValue) {
        return MathCore.clamp(value, minimumValue, maximumValue);
    }

    public static NumberProgression range(int start, int endInclusive) {
        return MathCore.range(start, endInclusive);
    }

    /**
     * The progression and count are passed through as given, so any limit on count comes from
     * MathCore.
     */
    public static NumberProgression take(NumberProgression progression, int count) {
        return MathCore.take(progression, count);
    }

    public static NumberRange window(int startIndex, int size) {
        return MathCore.window(startIndex, size);
    }
}

/*
 * Ascending progression with step fixed at 1, so first > last means empty.
 */
package math;

/**
 * 步长为 1 的整数区间 [first, last]
 */
public final class NumberRange extends NumberProgression {
    public NumberRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}

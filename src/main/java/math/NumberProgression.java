/*
 * Immutable arithmetic progression of ints, given by first, inclusive last and step. Instances are
 * built only inside the math package.
 */
package math;

/**
 * 整数等差数列：从 first 起每次加 step，直到 last（含）；first 越过 last 时为空。
 */
public class NumberProgression {
    public final int first;
    public final int last;
    public final int step;

    /**
     * No checks on step or order; emptiness is read from first relative to last in the step's
     * direction.
     */
    NumberProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }
}

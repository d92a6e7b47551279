/*
 * Checks that clamp pins a value into the inclusive range 5..9, giving 5 for -3, 9 for 12 and 7
 * unchanged, and that min and max work for int, long and float.
 */
package math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void clampMinMax() {
        assertEquals(5, MathUtils.clamp(-3, 5, 9));
        assertEquals(9, MathUtils.clamp(12, 5, 9));
        assertEquals(7, MathUtils.clamp(7, 5, 9));
        assertEquals(-2, MathUtils.min(-2, 3));
        assertEquals(3L, MathUtils.max(-2L, 3L));
        assertEquals(1.5f, MathUtils.max(1.5f, -4f), 0f);
        assertEquals(-4f, MathUtils.min(1.5f, -4f), 0f);
    }
}

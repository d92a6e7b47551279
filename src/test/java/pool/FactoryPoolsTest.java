/*
 * Checks both FactoryPools kinds at capacity 1. Acquire never yields null, because an empty pool
 * creates a new object. A released object comes back on the next acquire, and once that single
 * slot is taken again, a further acquire yields a fresh object.
 */
package pool;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * Minimal Poolable whose only obligation is to hand out its StateVerifier instance.
     */
    static class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = new StateVerifier();

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void acquireNeverNullAndReleasedItemComesBackReset() {
        Pools.Pool<List<String>> lists = FactoryPools.createListPool(1);
        List<String> list = lists.acquire();
        assertNotNull(list);
        list.add("x");
        assertTrue(lists.release(list));
        List<String> again = lists.acquire();
        assertSame(list, again);
        // The list pool clears a list between release and re-acquire, so the "x" added before
        // release is gone.
        assertTrue(again.isEmpty());
        assertNotSame(again, lists.acquire());

        Pools.Pool<Item> items = FactoryPools.createPoolable(1, Item::new);
        Item item = items.acquire();
        assertNotNull(item);
        items.release(item);
        assertSame(item, items.acquire());
        assertNotNull(items.acquire());
    }
}

/*
 * Checks CompositeDisposable's three ways out. remove detaches without disposing and returns false
 * for a repeat, and delete detaches and disposes. dispose ends all still-held members but not
 * removed ones.
 */
package rx.disposables;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import org.junit.Test;

public class CompositeDisposableTest {

    @Test
    public void removeKeepsDeleteDisposesDisposeEndsAll() {
        CompositeDisposable c = new CompositeDisposable();
        Disposable kept = Disposables.empty(), deleted = Disposables.empty(), held = Disposables.empty();
        assertTrue(c.add(kept) && c.add(deleted) && c.add(held));

        assertTrue(c.remove(kept));
        assertFalse(kept.isDisposed());
        assertFalse(c.remove(kept));

        assertTrue(c.delete(deleted));
        assertTrue(deleted.isDisposed());

        c.dispose();
        assertTrue(c.isDisposed() && held.isDisposed());
        assertFalse(kept.isDisposed());

        // Once the composite is disposed, add refuses new members and disposes them at once.
        Disposable late = Disposables.empty();
        assertFalse(c.add(late));
        assertTrue(late.isDisposed());
    }
}

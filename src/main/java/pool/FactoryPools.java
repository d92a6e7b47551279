package pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for creating and managing a pool of resource instances.
 */
public final class FactoryPools {
    /**
     * One instance serves every type; it never touches its argument, so the unchecked cast in
     * noOpResetter cannot fail at runtime.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override public void reset(Object object) {
            // Do nothing.
        }

    };

    /**
     * Interface implemented by pooled items whose recycled state is tracked while pooled.
     */
    public interface Poolable {
        /**
         * Returns the {@link StateVerifier} that is told whether the item is recycled.
         */
        StateVerifier getStateVerifier();
    }

    /**
     * Creates and returns new instances of the pooled object type {@code T}
     */
    public interface Factory<T>  {
        T create();
    }

    /**
     * Resets instances of the pooled object type {@code T} before they go back to the pool
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Poolable items get no resetter because FactoryPool already flips their recycled flag on
     * every acquire and release.
     */
    public static <T extends Poolable> Pools.Pool<T> createPoolable(int size, Factory<T> factory) {
        return withDefaultResetter(new Pools.SynchronizedPool<T>(size), factory);
    }

    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * The resetter clears each list on release, so an acquired list is always empty, whether it
     * was reused or newly made.
     */
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return create(new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                }, new FactoryPools.Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                });
    }

    private static <T extends Poolable> Pools.Pool<T> withDefaultResetter(Pools.Pool<T> pool,
                                                                          Factory<T> factory) {
        return create(pool, factory, FactoryPools.<T>noOpResetter());
    }

    private static <T> Pools.Pool<T> create(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    private static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final Pools.Pool<T> pool;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool falls back to the factory, so callers never have to handle an
            // exhausted pool themselves.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The recycled flag is cleared on every acquire, for reused and newly created
            // instances alike.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false  /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The item is marked recycled and reset before it goes back to the inner pool, so it
            // is already in that state when the next acquire can take it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true  /*isRecycled*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}

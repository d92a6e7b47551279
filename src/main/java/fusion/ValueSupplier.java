package fusion;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * A supplier of a single value.
 *
 * @param <T> the value type
 */
@FunctionalInterface
public interface ValueSupplier<T> extends Supplier<T> {

    /**
     * Returns the single value this supplier provides.
     */
    @Override
    T get();
}

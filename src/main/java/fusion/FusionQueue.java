package fusion;

/**
 * Interfaces for the queue type which aids in operator fusion support.
 *
 * @param <T> the value type
 */
public interface FusionQueue<T> extends SimpleQueue<T> {
    /**
     * Receives a requested fusion mode as an int and returns an int mode.
     */
    int requestFusion(int mode);
}

package fusion;

/**
 * Base interface for the simple support of queues.
 *
 * @param <T> the value type
 */
public interface SimpleQueue<T> {

    boolean offer(T value);

    /**
     * Can throw any Throwable; PollableQueue narrows this for callers that need none.
     */
    T poll() throws Throwable;

    boolean isEmpty();

    void clear();

}

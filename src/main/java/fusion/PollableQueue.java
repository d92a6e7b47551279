package fusion;

/**
 * A queue whose poll does not declare a checked exception.
 *
 * @param <T> the value type
 */
public interface PollableQueue<T> extends SimpleQueue<T> {

    /**
     * Redeclared without throws, so callers need not catch Throwable from poll.
     */
    @Override
    T poll();

}

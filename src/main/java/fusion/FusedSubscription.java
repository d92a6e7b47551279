package fusion;

/**
 * A fusable queue that can also be disposed.
 *
 * @param <T> the value type
 */
public interface FusedSubscription<T> extends FusionQueue<T>, io.reactivex.rxjava3.disposables.Disposable {
}

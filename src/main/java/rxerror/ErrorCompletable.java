/*
 * A Completable that, for each subscriber, sends an empty disposable to onSubscribe and then at
 * once signals the stored error through onError.
 */
package rxerror;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class ErrorCompletable extends Completable {
    final Throwable error;

    public ErrorCompletable(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(CompletableObserver s){
        EmptyDisposable.error(error, s);
    }
}

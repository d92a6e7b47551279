package rxerror;

import io.reactivex.b_2;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Completable that fails every subscriber immediately with the same stored error.
 */
public final class ErrorCompletable extends io.reactivex.a_2 {
    final Throwable error;

    public ErrorCompletable(Throwable error) {
        this.error = error;
    }

    @Override
    protected void d(b_2 s){
        // The subscriber gets an empty disposable first, then the error.
        EmptyDisposable.error(error, s);
    }
}

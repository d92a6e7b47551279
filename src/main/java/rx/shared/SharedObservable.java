/*
 * Connectable observable whose subclasses implement a connect that takes a Consumer of Disposable.
 * refCount wraps the source in ObservableRefCount and passes it through the RxJava assembly hook.
 */
package rx.shared;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class SharedObservable<T> extends ConnectableObservable<T> {

    public abstract void connect(final Consumer<? super Disposable> subscriber);

    // wraps this source in a reference-counted observable
    public Observable<T> refCount() {
        return RxJavaPlugins.onAssembly(new ObservableRefCount<T>(this));
    }
}

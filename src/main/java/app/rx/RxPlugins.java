/*
 * Global hooks for RxJava 3 Observables: an optional assembly function that can wrap each source
 * given to onAssembly, and an error sink for errors no observer can take. Both handlers live in
 * volatile static fields. Each call reads a field once into a local, so a handler changed by
 * another thread cannot switch mid-call. onError tells likely programming errors apart from other
 * failures. It then sends the error to the installed handler or, if there is none, to the current
 * thread's uncaught-exception handler.
 */
package app.rx;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class RxPlugins {

    static volatile Consumer<? super Throwable> onErrorHandler;

    static volatile Function<? super Observable, ? extends Observable> onAssemblyHandler;

    /**
     * Rethrows whatever the mapper throws: ExceptionHelper.wrapOrThrow throws Errors as they are
     * and wraps checked exceptions in a RuntimeException.
     */
    static <T, R> R applyOrThrow(Function<T, R> mapper, T value) {
        try {
            return mapper.apply(value);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    static boolean isBug(Throwable error) {
        // These types mark misuse of the library or its operators, so onError passes them on
        // unwrapped; any other error is wrapped in UndeliverableException.
        return error instanceof OnErrorNotImplementedException
                || error instanceof MissingBackpressureException
                || error instanceof IllegalStateException
                || error instanceof NullPointerException
                || error instanceof IllegalArgumentException
                || error instanceof CompositeException;
    }

    /**
     * 根据全局装配钩子修改给定Source的行为。
     * @param <T> Source元素类型
     * @param source 要被修饰的Source实例
     * @return 给定source的修饰版本，未设置钩子时返回原source
     */
    public static <T> Observable<T> onAssembly(Observable<T> source) {
        Function f = onAssemblyHandler;
        // The hook's result is cast back to Observable<T> without a check.
        return f != null ? (Observable<T>) applyOrThrow(f, source) : source;
    }

    /**
     * 将错误交给已设置的错误处理器；未设置或处理器自身抛出异常时，
     * 交给当前线程的 {@link Thread#getUncaughtExceptionHandler()}。
     * @param error the global error
     */
    public static void onError(Throwable error) {
        Consumer<? super Throwable> c = onErrorHandler;

        // A null error is replaced by a NullPointerException, so the handler and the uncaught path
        // always receive an object.
        if (error == null) {
            error = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
        } else {
            if (!isBug(error)) {
                error = new UndeliverableException(error);
            }
        }

        if (c != null) {
            try {
                c.accept(error);
                return;
            } catch (Throwable e) {
                // If the handler itself throws, its exception is reported first. The original
                // error then falls through to the same uncaught path, so both are reported.
                e.printStackTrace();
                reportUncaught(e);
            }
        }

        error.printStackTrace();
        reportUncaught(error);
    }

    static void reportUncaught(Throwable error) {
        Thread currentThread = Thread.currentThread();
        // Thread returns its own handler here or, if none is set, its ThreadGroup.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * 订阅钩子，原样返回给定的订阅者。
     * @param <T> the value type
     * @param source 发布源
     * @param subscriber 原有订阅
     * @return 实际订阅
     */
    public static <T> Observer<? super T> onSubscribe(Observable<T> source, Observer<? super T> subscriber) {
        return subscriber;
    }
}

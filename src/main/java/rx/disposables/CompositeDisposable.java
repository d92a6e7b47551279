/*
 * Thread-safe holder for Disposables. add stores items until dispose marks the container disposed
 * once and disposes everything it held. After that, add disposes new items immediately, while
 * remove and delete return false. List changes happen under this object's lock, and the volatile
 * flag is checked before and inside the lock so calls after disposal skip locking.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理Disposable的容器
 */

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created lazily by the first add and set to null by dispose; guarded by this.
     */
    List<Disposable> disposables;
    /**
     * Becomes true once and never resets.
     */
    volatile boolean disposed;

    /**
     * 从容器中移除并处理Disposable
     * @param disposable Disposable
     * @return true：删除成功
     */
    @Override
    public boolean delete(Disposable disposable) {
        // Only an item that was actually held gets disposed; an unknown item is left untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * 添加Disposable，容器已被处理时直接处理该Disposable
     * @param disposable Disposable
     * @return true：添加成功
     */
    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> ds = this.disposables;
                    if (ds == null) {
                        ds = new LinkedList<>();
                        this.disposables = ds;
                    }
                    ds.add(disposable);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed, so a late item is disposed at once
        // instead of being kept.
        disposable.dispose();
        return false;
    }

    /**
     * 从容器中删除Disposable
     * @param disposable Disposable
     * @return true：删除成功，如果Disposable不存在或者容器已经被处理，则返回false
     */
    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> ds = disposables;
            // List.remove uses equals and drops one occurrence, so an item added twice needs two
            // removes.
            if (ds == null || !ds.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 处理列表中的所有Disposable，并抛出处理过程中收集到的异常
     * @param disposables Disposable列表
     */
    void disposeAll(List<Disposable> disposables) {
        if (disposables == null) {
            return;
        }
        List<Throwable> errors = null;
        // Every item is disposed even if earlier ones throw; errors are collected and thrown after
        // the loop.
        for (Disposable d : disposables) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown at once, which stops the
                // loop.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            // A single error is rethrown directly if unchecked, otherwise wrapped; two or more are
            // bundled into a CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> ds;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag and list are swapped under the lock, but the items are disposed outside it
            // so their dispose code cannot hold up other callers.
            disposed = true;
            ds = disposables;
            disposables = null;
        }

        disposeAll(ds);
    }

    @Override
    public boolean isDisposed() {
        // Reads the volatile flag without locking.
        return disposed;
    }
}

package rx.disposables;

import io.reactivex.disposables.Disposable;

/**
 * Disposable容器
 */
public interface DisposableContainer {
    /**
     * 从容器中移除并处理Disposable
     * @param disposable Disposable
     * @return true：成功
     * @see #remove(Disposable)
     * @see #add(Disposable)
     */
    boolean delete(Disposable disposable);

    /**
     * 添加Disposable
     * @param disposable Disposable
     * @return true：成功
     */
    boolean add(Disposable disposable);

    /**
     * 从容器中删除Disposable
     * @param disposable Disposable
     * @return true：删除成功，如果Disposable不存在或者容器已经被处理，则返回false
     */
    boolean remove(Disposable disposable);
}

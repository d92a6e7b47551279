/*
 * Shared base for presenters: it keeps the view and the lifecycle provider. Subclasses use the
 * provider to bind requests to the screen's lifecycle.
 */
package mvp;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * Presenter基类：持有界面和生命周期，界面销毁时解除绑定
 */
public class BasePresenter<V> {

    /**
     * Becomes null after detachView, which is why subclass callbacks test it before use.
     */
    protected V view;
    protected LifecycleProvider<?> lifecycleProvider;

    public BasePresenter(LifecycleProvider<?> lifecycleProvider, V view) {
        this.lifecycleProvider = lifecycleProvider;
        this.view = view;
    }

    /**
     * 解除界面绑定，之后的回调不再到达界面
     */
    public void detachView() {
        view = null;
    }
}

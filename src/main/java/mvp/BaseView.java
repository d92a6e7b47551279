package mvp;

/**
 * View层基类
 */
public interface BaseView {
}

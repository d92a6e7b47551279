/*
 * Singleton that reports whether a click came within 500 ms of the one before it.
 */
package app.ui;

//防连点
public final class ClickGuard {

    private long lastClickTime;

    private static ClickGuard instance;

    public static ClickGuard getInstance() {
        if (instance == null) {
            synchronized (ClickGuard.class) {
                if (instance == null) instance = new ClickGuard();
            }
        }
        return instance;
    }

    /**
     * 如果是连点，return true 时不要处理事件
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long delta = Math.abs(time - lastClickTime);
        // Updated on every call, even a fast click, so taps every 400 ms stay blocked for as long
        // as they go on.
        lastClickTime = time;
        return delta < 500;
    }

}

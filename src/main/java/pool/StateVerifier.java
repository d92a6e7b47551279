/*
 * Keeps a volatile recycled flag so a write on one thread is seen by others.
 */
package pool;

/**
 * Records whether a pooled item is currently recycled (back in its pool).
 */
public class StateVerifier {
    private volatile boolean isRecycled;

    public void setRecycled(boolean isRecycled) {
        this.isRecycled = isRecycled;
    }
}

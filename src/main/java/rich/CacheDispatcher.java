package rich;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/**
 * 缓存线程（Volley 的 CacheDispatcher）；先置 quit 再 interrupt() 则线程结束。
 */
public class CacheDispatcher extends com.android.volley.CacheDispatcher {

    public boolean quit;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue, Cache cache, ResponseDelivery delivery) {
        super(cacheQueue, networkQueue, cache, delivery);
    }

    @Override
    public void interrupt() {
        if (quit) {
            quit = false;
            quit();
        } else {
            super.interrupt();
        }
    }
}

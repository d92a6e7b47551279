/*
 * Holds the cache, network, main-thread delivery and the two priority queues that Volley
 * dispatchers share. add() stamps each request with a rising sequence number. It then puts the
 * request on the cache queue when shouldCache() is true, or straight on the network queue
 * otherwise. No threads are started here: cacheDispatcher and the dispatcher slots start empty and
 * must be created and started before queued requests are served.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import rich.BaseRequest;

/**
 * 请求队列（Volley 的 RequestQueue）：线程由 SdkUtils.newRequestQueue 启动，结果在主线程交付。
 */
public class RequestQueue {

    public final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<>();
    public final Cache cache;
    public final Network network;
    /**
     * A Handler on the main looper makes every response and error callback run on the UI thread.
     */
    public final ResponseDelivery delivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
    public CacheDispatcher cacheDispatcher;
    /**
     * Fixed room for four network dispatchers; each slot is null until a dispatcher is stored in
     * it.
     */
    public final NetworkDispatcher[] dispatchers = new NetworkDispatcher[4];
    private final AtomicInteger sequence = new AtomicInteger();

    public RequestQueue(DiskBasedCache cache, BasicNetwork network) {
        this.cache = cache;
        this.network = network;
    }

    /** 加入队列 */
    public void add(BaseRequest request) {
        // Copies the request's own retryPolicy field through Volley's setter; when the field is
        // null, whatever policy the request already has stays.
        if (request.retryPolicy != null) {
            request.setRetryPolicy(request.retryPolicy);
        }
        // Volley orders requests of equal priority by this number, oldest first. The counter
        // starts at 0, so the first request gets 1, the next 2, and so on.
        request.setSequence(sequence.incrementAndGet());
        (request.shouldCache() ? cacheQueue : networkQueue).add(request);
    }
}

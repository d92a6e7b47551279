package rich;

import com.android.volley.Cache;

/**
 * 响应缓存（Volley 的 Cache）；CacheEntry 为一条缓存。
 */
public interface HttpCache extends Cache {

    class CacheEntry extends Cache.Entry {
    }
}

package rich;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * 响应的磁盘缓存（Volley 的 DiskBasedCache）。
 */
public class DiskCache extends DiskBasedCache implements HttpCache {

    public DiskCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }
}

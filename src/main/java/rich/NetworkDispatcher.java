package rich;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/**
 * 网络线程（Volley 的 NetworkDispatcher）；先置 quit 再 interrupt() 则线程结束。
 */
public class NetworkDispatcher extends com.android.volley.NetworkDispatcher {

    public boolean quit;

    public NetworkDispatcher(BlockingQueue<Request<?>> networkQueue, Network network, Cache cache, ResponseDelivery delivery) {
        super(networkQueue, network, cache, delivery);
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

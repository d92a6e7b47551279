/*
 * Obtains an OpenID value from a system service. isSupported checks whether the service package is
 * installed. getValue binds to it once, then requests the ID with this app's package name, its
 * signing-certificate SHA-1 and the requested type. The binder is cached in service and reused
 * until disconnected. Any failure returns null instead of throwing.
 */
package openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import app.api.Sha1Utils;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 绑定系统的 OpenID 服务（com.heytap.openid），以本应用包名、签名证书 SHA-1 和类型取 ID。
 * getValue 会等待服务连接，不能在主线程调用。
 */
public class IdManager {

    private static final String SERVICE_PACKAGE = "com.heytap.openid";

    /**
     * INSTANCE is created when Holder is first accessed, through JVM class initialisation.
     */
    public static class Holder {
        public static final IdManager INSTANCE = new IdManager();
    }

    /**
     * Written from the connection callbacks and read in bind; null means a new binding is needed.
     */
    private IOpenId service;

    /** 本机装有 OpenID 服务时返回 true */
    public boolean isSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getValue(Context context, String type) {
        try {
            IOpenId openId = bind(context);
            // A null binder, a bind timeout or any thrown exception all end as null.
            return openId == null ? null : openId.requestOpenId(context.getPackageName(), sign(context), type);
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized IOpenId bind(Context context) throws InterruptedException {
        // synchronized keeps concurrent callers from starting parallel bindings. Connection
        // callbacks arrive on the main thread, so waiting there would block until the timeout.
        if (service == null) {
            CountDownLatch connected = new CountDownLatch(1);
            Intent intent = new Intent("com.heytap.openid.IOpenID").setPackage(SERVICE_PACKAGE);
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    service = IOpenId.Stub.asInterface(binder);
                    connected.countDown();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Clearing the binder makes the next bind call connect again.
                    service = null;
                }
            };
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                // Waits up to 3 seconds. On timeout service stays null; if bindService returns
                // false, no wait happens at all.
                connected.await(3, TimeUnit.SECONDS);
            }
        }
        return service;
    }

    @SuppressWarnings("deprecation")
    private static String sign(Context context) throws Exception {
        // The first signature of this app's own package is hashed with SHA-1 and rendered by
        // Sha1Utils.toHex. A missing signature throws, and getValue catches it.
        byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        return Sha1Utils.toHex(MessageDigest.getInstance("SHA-1").digest(cert));
    }
}

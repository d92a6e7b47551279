package app.identity;

import android.content.Context;

import openid.IdManager;
import openid.SdkState;

/**
 * initSdk must run first. The other methods throw RuntimeException until it has.
 */
public class IdentitySdk {

    public static boolean isSdkInited() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Returns whether isSupported reported support, not whether initSdk ran.
        return SdkState.supported;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdManager.Holder.INSTANCE.getValue(context.getApplicationContext(),"OUID");
    }

    public static void initSdk(Context context) {
        // initialized is set even when isSupported returns false. Later calls then stop throwing but
        // report unsupported.
        SdkState.supported = IdManager.Holder.INSTANCE.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }

}

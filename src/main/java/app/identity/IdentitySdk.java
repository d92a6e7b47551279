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
        // Returns whether init reported support, not whether init ran.
        return SdkState.supported;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdManager.Holder.INSTANCE.getValue(context.getApplicationContext(),"OUID");
    }

    public static void initSdk(Context context) {
        // initialized is set even when init returns false. Later calls then stop throwing but
        // report unsupported.
        SdkState.supported = IdManager.Holder.INSTANCE.init(context.getApplicationContext());
        SdkState.initialized = true;
    }

}

// Stand-in for the carrier gateway (CMCC quick login): the pre-login voucher (scrip) it keeps for the login.
package rich;

import android.content.Context;

public class AuthUtils {

    public static String getPhoneScrip(Context context) {
        SdkUtils.appContext = context.getApplicationContext();
        return SdkUtils.getConfigString("phonescrip", "");
    }
}

// Stand-in for the carrier gateway (CMCC quick login): its log (RichAuth.setDebugMode turns it on).
package app.api;

import com.rich.oauth.util.RichLogUtil;

public class Logger {

    public static void log(String tag, String msg) {
        RichLogUtil.d(tag, msg);
    }
}

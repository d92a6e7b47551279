/*
 * Holds an Android Context and receives successful init results from InitResponseListener before
 * the success callback runs.
 */
package rich;

import android.content.Context;

import java.util.List;

public class InitResultHandler {
    public Context context;

    public InitResultHandler(Context context) {
        this.context = context;
    }

    public final void saveInitResult(InitBean initBean) {
        List info = initBean.info;
    }
}

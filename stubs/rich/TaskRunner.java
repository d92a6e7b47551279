// Stand-in for the carrier gateway (CMCC quick login): runs its requests one after another off the main thread.
package rich;

import android.content.Context;

import app.api.AuthParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public abstract static class BaseAuthTask {
        public final Context context;
        public final AuthParams baseParams;

        public BaseAuthTask(Context context, AuthParams baseParams) {
            this.context = context;
            this.baseParams = baseParams;
        }

        public abstract void execute();
    }

    public static void run(BaseAuthTask task) {
        EXECUTOR.execute(task::execute);
    }
}

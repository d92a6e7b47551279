/*
 * Checks that ErrorCompletable signals the same error to each new subscriber and never completes,
 * so one subscription does not use up the error.
 */
package rxerror;

import java.io.IOException;
import org.junit.Test;

public class ErrorCompletableTest {

    @Test
    public void everySubscriberSeesTheError() {
        IOException error = new IOException("boom");
        ErrorCompletable completable = new ErrorCompletable(error);
        completable.test().assertError(error).assertNotComplete();
        completable.test().assertError(error);
    }
}

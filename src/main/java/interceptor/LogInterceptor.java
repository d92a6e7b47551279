/*
 * Logs each request's method and URL, then the response code, URL and optionally the body, as an
 * OkHttp interceptor configured by its Builder. The interceptor keeps a reference to the builder
 * and reads its fields on every call. Changing the builder after build therefore also changes the
 * logging.
 */
package interceptor;

import android.util.Log;

import com.dortanor.base.api.interceptor.Level;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志拦截器，loggable 为 false 时不打印
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";
    private final Builder builder;

    private LogInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When logging is off, the request passes straight through with no extra work.
        if (!builder.loggable) {
            return chain.proceed(request);
        }
        Log.println(builder.priority, TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // peekBody copies the body without consuming it, so the caller can still read the full
        // response; Long.MAX_VALUE means the whole body is buffered in memory.
        String body = builder.level == Level.BODY ? response.peekBody(Long.MAX_VALUE).string() : "";
        Log.println(builder.priority, TAG, response.code() + " " + request.url() + " " + body);
        return response;
    }

    public static class Builder {
        /**
         * loggable defaults to false, so a builder without loggable(true) produces a silent
         * interceptor.
         */
        private boolean loggable;
        private Level level = Level.BODY;
        private int priority = Log.INFO;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder logPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public LogInterceptor build() {
            return new LogInterceptor(this);
        }
    }
}

/*
 * Builds one shared OkHttp client and one Retrofit instance when the class loads, with 20-second
 * connect, read and write timeouts. It hands out a single ApiService proxy that is created lazily.
 */
package app.network;

import android.util.Log;

import com.dortanor.base.api.interceptor.Level;

import java.util.concurrent.TimeUnit;

import interceptor.LogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static OkHttpClient httpClient = null;
    private static Retrofit retrofit = null;
    private static ApiService apiService = null;
    protected static final Object lock = new Object();

    static {
        // Interceptors run in the order they are added, so the log interceptor sees each request
        // after AuthInterceptor has added its fields.
        OkHttpClient.Builder builderHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new LogInterceptor.Builder()
                        .loggable(false)
                        .setLevel(Level.BODY)
                        .logPriority(Log.INFO)
                        .build());

        httpClient = builderHttpClient.build();

        // The base URL comes from the aidraw.api.url system property and falls back to the
        // built-in default when that property is unset.
        String path = System.getProperty("aidraw.api.url", "https://api.service.example");

        // RxJava2CallAdapterFactory.create() runs each call on the thread that subscribes, so
        // callers must choose the scheduler.
        retrofit = new Retrofit.Builder()
                .baseUrl(path)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ApiService getApiService() {
        // The lock makes the null check and the creation one step, so concurrent callers all
        // receive the same proxy.
        synchronized (lock) {
            if (apiService == null) {
                apiService = retrofit.create(ApiService.class);
            }
            return apiService;
        }
    }
}

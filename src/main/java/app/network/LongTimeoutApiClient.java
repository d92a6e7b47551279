package app.network;

import com.dortanor.base.api.interceptor.Level;

import java.util.concurrent.TimeUnit;

import interceptor.LogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// 超时时间较长的网络请求客户端
public class LongTimeoutApiClient {

    private static OkHttpClient httpClient = null;
    private static Retrofit retrofit = null;
    private static ApiService apiService = null;

    protected static final Object lock = new Object();

    static {
        OkHttpClient.Builder builderHttpClient = new OkHttpClient()
                .y()
                .c(20, TimeUnit.SECONDS)
                .I(300, TimeUnit.SECONDS)
                .H(300, TimeUnit.SECONDS)
                .a(new AuthInterceptor())
                .a(new LogInterceptor.Builder()
                        .loggable(false)
                        .setLevel(Level.BODY)
                        .logPriority(4)
                        .build());

        httpClient = builderHttpClient.b();

        String path = "https://api.service.example";

        retrofit = new Retrofit.Builder()
                .baseUrl(path)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Lazy creation under lock hands every caller the same instance, which is distinct from
     * ApiClient's.
     */
    public static ApiService getApiService() {
        synchronized (lock) {
            if (apiService == null) {
                apiService = retrofit.create(ApiService.class);
            }
            return apiService;
        }
    }
}

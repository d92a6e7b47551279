/*
 * Rebuilds every outgoing request as a multipart form POST. The SSO token from UserCache and an
 * app code come first, then the request's own parts, and a date-based check header is added.
 */
package app.network;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import cache.UserCache;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldReq = chain.request();
        Request.Builder newReqBuilder = oldReq.newBuilder();

        // The cast holds for every ApiService method because each one is @Multipart. A request
        // with no body gets only the two added fields.
        MultipartBody oldBody  = (MultipartBody) oldReq.body();
        MultipartBody.Builder newBody = new MultipartBody.Builder();
        newBody.setType(MultipartBody.FORM);
        newBody.addFormDataPart("app_sso_token", UserCache.getSsoToken())
                .addFormDataPart("appCode", "your_app_code");

        if (oldBody != null) {
            for (int i = 0; i < oldBody.size(); i++) {
                newBody.addPart(oldBody.part(i));
            }
        }

        // app_check_token is the MD5 hex of a fixed prefix plus the current local date as
        // yyyy-MM-dd, so it changes once a day.
        return chain.proceed(newReqBuilder.addHeader("app_check_token", EncryptUtils.encryptMD5ToString("YOUR_SALT" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()))).post(newBody.build()).build());
    }
}

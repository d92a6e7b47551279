/*
 * Downloads a URL asynchronously with OkHttp and streams the body into a file under
 * ImageStorage.filesDirPath. The saved path or a failure is then reported through
 * DownloadCallback. Callbacks run on OkHttp's background thread, not the main thread, so UI work
 * in them must be posted.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageDownloader {

    public static void downloadImage(Context context, String url, String fileName, DownloadCallback callback) {
        String name;
        if (TextUtils.isEmpty(fileName)) {
            // Without a name, the file is named after the current time in milliseconds plus
            // ".png".
            name = System.currentTimeMillis() + ".png";
        } else {
            name = fileName;
        }

        // An invalid url makes Request.Builder.url throw here, in the caller's thread, before any
        // callback runs.
        Request request = new Request.Builder().url(url).build();
        //初始化OKhttpClient
        OkHttpClient client = new OkHttpClient();
        //异步请求
        Call call = client.newCall(request);
        // enqueue returns at once; exactly one of onFailure or onResponse follows, and the
        // callback may be null.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求错误
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {

                ResponseBody body = null;
                FileOutputStream fos = null;
                try {
                    body = response.body();
                    // Non-2xx statuses and a missing body count as failures, and no file is
                    // created for them.
                    if (!response.isSuccessful() || body == null) {
                        //请求出错
                        if (callback != null) {
                            callback.onFailure();
                        }
                        return;
                    }
                    //获得输入流
                    InputStream is = body.byteStream();
                    int len;
                    //文件的大小,这个响应体内容被解析后的字节数
                    //每次读取大小
                    byte[] buf = new byte[2048];

                    // A file with the same name is overwritten.
                    File file = new File(ImageStorage.filesDirPath, name);
                    //创建文件输出流，为了写入本地磁盘
                    fos = new FileOutputStream(file);

                    //每次写入读取到的byte长度
                    while ((len = is.read(buf)) != -1) {
                        // Writes only the len bytes just read, because the final read usually
                        // fills less than the 2048-byte buffer.
                        fos.write(buf, 0, len);
                    }

                    fos.flush();

                    // Streams are closed before onSuccess, so the file is complete when the
                    // callback opens it.
                    body.close();
                    is.close();
                    fos.close();
                    if (callback != null) {
                        callback.onSuccess(file.getPath());
                    }
                } catch (Exception e) {
                    //请求错误
                    if (callback != null) {
                        // Any exception while writing ends in onFailure; a partly written file is
                        // not deleted.
                        callback.onFailure();
                    }
                } finally {
                    // Closing the body also closes its input stream.
                    CloseUtils.closeIOQuietly(fos, body);
                }

            }
        });
    }

    /**
     * Receives the result of downloadImage. onSuccess gets the full path of the written file, and
     * both methods run on the network thread.
     */
    public interface DownloadCallback {

        void onSuccess(String path);

        void onFailure();
    }

}

/*
 * Downloads an APK from a URL into the app's external files folder while showing a horizontal
 * progress dialog, then hands the file to the system installer. A missing context or an empty URL
 * ends with a toast before any dialog is shown. A URL that OkHttp cannot parse ends after the
 * dialog appears, and the dialog is dismissed. The request runs asynchronously, so both callbacks
 * run on an OkHttp worker thread. Every path ends by dismissing the dialog.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dortanor.aidraw.R;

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

public class UpdateDownloader {

    //下载APK
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void downloadApk(Context context, String downloadUrl) {

        //判空
        if (context == null) {
            ToastUtils.showShort("下载新版本APK失败");
            LogUtils.e("更新失败: context is null");
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.showShort("下载新版本APK失败");
            LogUtils.e("更新失败 ： downloadUrl is null");
            return;
        }

        // App-specific external directory; the download is always written there under one fixed
        // file name.
        String apkFolder = context.getExternalFilesDir(null).getAbsolutePath() + File.separator;
        ProgressDialog mProDialog = new ProgressDialog(context);
        mProDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProDialog.setTitle("正在下载新版本...");
        mProDialog.setCancelable(false);
        // The maximum is 100 because progress is reported as a percentage of the content length.
        mProDialog.setMax(100);
        mProDialog.setProgressDrawable(context.getDrawable(R.drawable.bg_update_progressbar));
        mProDialog.show();

        Request request = null;
        try {
            // Builder.url throws IllegalArgumentException for a malformed URL; the catch then
            // leaves request null, which the check below handles.
            request = new Request.Builder().url(downloadUrl).build();
        } catch (Exception ignore) {
        }
        if (request == null) {
            ToastUtils.showShort("下载新版本APK失败");
            mProDialog.dismiss();
            return;
        }

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ToastUtils.showShort("下载新版本APK失败");
                mProDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) {

                ResponseBody body = null;
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    body = response.body();
                    // A non-2xx response or a missing body only logs and shows the failure toast;
                    // no file is written.
                    if (response.isSuccessful() && body != null) {
                        long total = body.contentLength();
                        is = body.byteStream();
                        File file = new File(apkFolder, "aidraw.apk");
                        // FileOutputStream truncates an existing file, so an earlier download is
                        // overwritten.
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Example: 1024000 of 2048000 bytes gives 50, which moves the dialog
                            // bar to its midpoint.
                            int progress = (int) (sum * 100.0f / total);
                            //更新下载进度
                            mProDialog.setProgress(progress);
                        }
                        fos.flush();
                        // 下载完成，关闭资源并处理APK文件
                        body.close();
                        is.close();
                        fos.close();
                        // AppUtils.installApp opens the system install screen for the saved file.
                        AppUtils.installApp(file);
                    } else {
                        LogUtils.e("更新失败");
                        ToastUtils.showShort("下载新版本APK失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("下载新版本APK失败");
                } finally {
                    // Runs on every path, so the streams are closed and the dialog goes away after
                    // success, a bad response or an exception alike.
                    CloseUtils.closeIOQuietly(fos, is, body);
                    mProDialog.dismiss();
                }
            }
        });
    }
}

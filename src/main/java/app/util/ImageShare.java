/*
 * Fetches an image by URL through Glide's download cache on an IO thread. On the main thread it
 * then copies the file into ImageStorage.cacheDirPath under the given or time-based name and hands
 * the copy to ShareHelper. Any failure shows a "分享失败" toast instead of sharing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.File;

import app.ui.ShareHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageShare {

    //实现文件下载 并分享
    @SuppressLint("CheckResult")
    public static void shareImage(Context context, String url, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".png";
        }
        String finalFileName = fileName;
        // The emitter always sends one File and then completes. A failed download is signalled by
        // a placeholder File rather than onError, so shareFile runs in both cases.
        Flowable.create((FlowableEmitter<File> e) -> downloadFile(context, url, e), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> shareFile(context, finalFileName, file));
    }

    private static void downloadFile(Context context, String url, FlowableEmitter<File> emitter) throws Exception {
        try {
            // get() blocks until the download finishes, which is why this runs under
            // subscribeOn(Schedulers.io()); SIZE_ORIGINAL keeps the image unscaled.
            File source = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            emitter.onNext(source);
        } catch (Exception e) {
            // This placeholder fails the exists check in shareFile, which turns it into the
            // failure toast.
            emitter.onNext(new File(""));
        }
        emitter.onComplete();
    }

    private static void shareFile(Context context, String fileName, File source) throws Exception {
        try {
            if (source == null || !source.exists() || TextUtils.isEmpty(source.getPath())) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Copying gives the shared file the requested name and extension instead of Glide's
            // cache file name.
            File destFile = new File(ImageStorage.cacheDirPath, fileName);
            if (FileUtils.copy(source, destFile)) {
                ShareHelper.share(context, destFile, "image/*");
            } else {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

}

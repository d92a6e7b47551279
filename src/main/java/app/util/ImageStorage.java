/*
 * Holds the app's storage directory paths, computed once when the class loads, and saves images to
 * the public gallery. saveImageFromUrl downloads with Glide on an IO thread and copies on the main
 * thread, while saveFileToGallery copies a local file on the caller's thread. Both put the file
 * under Pictures/DCIM/Camera, ask the media scanner to index it and show a success or failure
 * toast. compressBitmap re-encodes a bitmap until it is at most about 4 MB.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dortanor.aidraw.App;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.ByteArrayOutputStream;
import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageStorage {

    /**
     * Each path ends with a separator so file names can be appended directly.
     */
    public static String filesDirPath;
    public static String cacheDirPath;
    public static String appExternalDirPath;
    public static String downloadDirPath;

    static {
        // Loading this class needs App.getInstance() to be set and external storage to be
        // available. getExternalFilesDir and getExternalCacheDir return null otherwise, and class
        // loading would then fail.
        filesDirPath = App.getInstance().getExternalFilesDir(null).getAbsolutePath() + File.separator;
        cacheDirPath = App.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator;
        // A folder named after the package at the shared storage root; it is only a path and is
        // not created here.
        appExternalDirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + App.getInstance().getPackageName() + File.separator;
        // An "aidraw" folder inside the public Downloads directory, also not created here.
        downloadDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "aidraw" + File.separator;
    }

    /**
     * First encodes the bitmap as lossless PNG. While the bytes exceed 4 MB, it re-encodes as JPEG
     * at quality 90, 80, 70 and so on. For example, a 6 MB PNG is retried at JPEG 90, and if that
     * gives 3 MB the loop stops.
     */
    public static Bitmap compressBitmap(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int quality = 90;
        boolean oversized = true;
        while (oversized) {
            // Integer division lets up to 4 MB plus 1023 bytes pass, since 4196327 / 1024 is still
            // 4096.
            if (baos.toByteArray().length / 1024 > 4 * 1024) {//循环判断如果压缩后图片是否大于4M,大于继续压缩
                baos.reset();//重置baos即让下一次的写入覆盖之前的内容
                bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);//按quality%压缩，把压缩后的数据存放到baos中
                quality -= 10;
            } else {
                oversized = false;
            }
        }
        // Decodes the chosen bytes into a new Bitmap of the same pixel size; the input bm is left
        // as it was.
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
    }

    //实现文件下载 保存到相册
    @SuppressLint("CheckResult")
    public static void saveImageFromUrl(Context context, String url, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".png";
        }
        String finalFileName = fileName;
        // Same single-emission flow as ImageShare, so a failed download still reaches
        // copyToGallery, which rejects the missing file.
        Flowable.create((FlowableEmitter<File> e) -> downloadFile(context, url, e), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> copyToGallery(context, finalFileName, file));
    }


    //将本地文件保存到相册
    @SuppressLint("CheckResult")
    public static void saveFileToGallery(Context context, String filePath, String fileName) {
        // Runs on the caller's thread. A null filePath makes new File throw, and the catch turns
        // that into the failure toast.
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".png";
        }
        try {
            File file = new File(filePath);
            if (!file.exists() || TextUtils.isEmpty(file.getPath())) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The target is Pictures/DCIM/Camera in shared storage, created with its parent
            // folders if missing.
            File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            if (!appDir.exists()) appDir.mkdirs();
            File destFile = new File(appDir, fileName);
            if (FileUtils.copy(file, destFile)) {
                // Scanning makes the copy show up in gallery apps; the two nulls mean no MIME type
                // hint and no completion callback.
                MediaScannerConnection.scanFile(context, new String[]{destFile.getAbsolutePath()}, null, null);
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A blocking Glide fetch; saveImageFromUrl keeps it off the main thread with
     * subscribeOn(Schedulers.io()).
     */
    private static void downloadFile(Context context, String url, FlowableEmitter<File> emitter) throws Exception {
        try {
            File source = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            emitter.onNext(source);
        } catch (Exception e) {
            emitter.onNext(new File(""));
        }
        emitter.onComplete();
    }

    /**
     * Called on the main thread with the downloaded File. It repeats saveFileToGallery's copy,
     * scan and toast steps.
     */
    private static void copyToGallery(Context context, String fileName, File source) throws Exception {
        try {
            if (source == null || !source.exists() || TextUtils.isEmpty(source.getPath())) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            if (!appDir.exists()) appDir.mkdirs();
            File destFile = new File(appDir, fileName);
            if (FileUtils.copy(source, destFile)) {
                MediaScannerConnection.scanFile(context, new String[]{destFile.getAbsolutePath()}, null, null);
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

}

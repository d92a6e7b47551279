/*
 * Renders a View into a new ARGB_8888 bitmap of a given size, and writes bitmaps as PNG files at
 * quality 100 into ImageStorage.filesDirPath.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BitmapUtils {
    /**
     * The view draws from the canvas origin, so anything beyond width by height is cut off.
     */
    public static Bitmap createBitmapFromView(int width, int height, View view) {
        Bitmap bt = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bt);
        view.draw(canvas);
        return bt;
    }

    public static File saveBitmapAsPng(Bitmap bitmap, String fileName) {
        String newAppDirectory = ImageStorage.filesDirPath;
        File dir = new File(newAppDirectory);
        if (!dir.exists()){
            // mkdir creates only the last directory level.
            dir.mkdir();
        }

        //新建文件
        File file = new File(newAppDirectory,fileName + ".png");
        FileOutputStream fileOutputStream = null;
        try {
            //外部存储已挂载时才写入文件
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG,100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIOQuietly(fileOutputStream);
        }
        // The File points to the directory plus fileName and ".png", for example "a1" gives
        // a1.png. It is returned whether or not writing succeeded, since write errors are only
        // printed.
        return file;
    }


}

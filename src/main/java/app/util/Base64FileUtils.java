/*
 * Converts between files and Base64 text. One method decodes a string and writes the bytes to a
 * path; the other reads a whole file and encodes it as a single-line string. Errors are printed
 * and reported through the return value (false or null) rather than thrown, so callers must check
 * it.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64FileUtils {
    /**
     * base64 字符串 转成 file文件
     * @param base64 base64字符串
     * @param filePath 文件路径
     * @return true：成功，false：失败
     */
    public static boolean writeBase64ToFile(String base64,String filePath) {
        // Null and empty input both return false before any file is opened.
        if (TextUtils.isEmpty(base64)) {
            LogUtils.e("Base64Utils base64 is null");
            return false;
        }
        // 解码
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] < 0) {
                bytes[i] += 256;
            }
        }
        // 写入文件
        OutputStream out = null;
        try {
            // FileOutputStream creates the file or truncates an existing one at filePath; a
            // missing parent directory ends in the FileNotFoundException branch.
            out = new FileOutputStream(filePath);
            out.write(bytes);
            out.flush();
            out.close();

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the stream on the error paths; on success the stream was already closed, and
            // this repeat close is quiet.
            CloseUtils.closeIOQuietly(out);
        }
    }

    /**
     * 根据文件路径获取Base64字符串
     *
     * @param path 文件路径
     */
    public static String readFileAsBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        String convertBase64 = null;
        try {
            in = new FileInputStream(path);
            // The buffer is sized by available() and filled by a single read call.
            byte[] data = new byte[in.available()];
            in.read(data);
            convertBase64 = Base64.encodeToString(data, Base64.DEFAULT);
            // DEFAULT encoding breaks lines every 76 characters; removing the breaks yields one
            // continuous string.
            convertBase64 = convertBase64.replaceAll("\n", "");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the path is empty or opening or reading failed.
        return convertBase64;
    }
}

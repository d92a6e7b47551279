/*
 * Shares one file through the system chooser: the file becomes a content URI from the app's
 * FileProvider, and the receiving app gets read access to it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 系统分享
 */
public class ShareHelper {

    /**
     * 通过系统分享面板分享文件，mime 如 "image/*"
     */
    public static void share(Context context, File file, String mime) {
        // The authority must match the provider declared for this package; a file outside the
        // provider's configured paths makes getUriForFile throw IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // NEW_TASK lets a non-activity context, such as the application, start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

// Stand-in for uCrop's UCropActivity (not served for androidx): cuts the centred region of the aspect ratio, scales it to the max size and writes a PNG.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    /**
     * Crops at once with no screen, so the user never moves or zooms the image as in uCrop's own
     * activity; the result is always the centred region of the ratio.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(request.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output,
                    request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri source, Uri output, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("无法读取图片：" + source);
        }
        // the centred region of the aspect ratio, in source pixels
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                cropWidth = Math.round(height * ratioX / ratioY);
            } else {
                cropHeight = Math.round(width * ratioY / ratioX);
            }
        }
        // decode at the coarsest power-of-two step that still leaves the region at least the max size
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxWidth > 0 && maxHeight > 0
                && cropWidth / (options.inSampleSize * 2) >= maxWidth && cropHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("无法读取图片：" + source);
        }
        float decodeScale = decoded.getWidth() / (float) width;
        int regionWidth = Math.max(1, Math.min(decoded.getWidth(), Math.round(cropWidth * decodeScale)));
        int regionHeight = Math.max(1, Math.min(decoded.getHeight(), Math.round(cropHeight * decodeScale)));
        Bitmap result = Bitmap.createBitmap(decoded, (decoded.getWidth() - regionWidth) / 2,
                (decoded.getHeight() - regionHeight) / 2, regionWidth, regionHeight);
        if (maxWidth > 0 && maxHeight > 0) {
            float scale = Math.min(maxWidth / (float) regionWidth, maxHeight / (float) regionHeight);
            if (scale < 1f) {
                result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(regionWidth * scale)),
                        Math.max(1, Math.round(regionHeight * scale)), true);
            }
        }
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            // Always writes PNG at quality 100, where uCrop by default writes JPEG at quality 90.
            if (out == null || !result.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("无法保存裁剪结果：" + output);
            }
        }
    }
}

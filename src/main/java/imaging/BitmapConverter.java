/*
 * Stateless singleton that recolours a bitmap into a two-colour mask of the same size.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * 把涂抹图转成蒙版：画过的像素变成 color，其余为 otherColor
 */
public final class BitmapConverter {

    public static final BitmapConverter INSTANCE = new BitmapConverter();

    private BitmapConverter() {
    }

    public Bitmap convert(Bitmap src, Bitmap.Config config, int color, int otherColor) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
        Canvas canvas = new Canvas(out);
        // Filling first means every pixel the source leaves transparent keeps otherColor.
        canvas.drawColor(otherColor);
        Paint paint = new Paint();
        // 只保留笔迹的形状，颜色换成 color
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // A fully opaque stroke pixel becomes color, while a half-transparent edge pixel blends
        // color over otherColor at half strength.
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }
}

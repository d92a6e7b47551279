/*
 * Records finger movement into a single Path and redraws it with a thick rounded stroke after each
 * handled touch event.
 */
package imaging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 涂抹区域：手指划过处画不透明粗线（半透明由布局的 alpha 显示），背景透明，供 MaskActivity 截图生成蒙版
 */
public class DrawingView extends View {

    /**
     * One path holds every stroke since creation; nothing here resets it, so new strokes add to
     * the old ones.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(123, 97, 255));
        paint.setStyle(Paint.Style.STROKE);
        // The width is 40 density-independent pixels converted to pixels, so at a density of 2.0
        // the stroke is 80 pixels wide.
        paint.setStrokeWidth(40 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each down event starts a new subpath, so separate strokes are not joined by a
                // line.
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                // Other actions, such as cancel or extra pointers, are declined and trigger no
                // redraw.
                return false;
        }
        invalidate();
        return true;
    }
}

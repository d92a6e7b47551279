/*
 * Subclasses supply onClick, and updateDrawState only turns the underline off.
 */
package agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 协议文字的点击区域，不带下划线，颜色由单独的颜色 span 决定
 */
public abstract class SpanClickListener extends ClickableSpan {

    @Override
    public abstract void onClick(View widget);

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link color is never applied and the text
        // keeps the color from its own span.
        ds.setUnderlineText(false);
    }
}

/*
 * View callbacks that deliver loaded paint data and a paint result's code and message.
 */
package app.callback;

import com.dortanor.base.bean.PaintData;

import mvp.BaseView;

public interface PaintListener extends BaseView {

    void onPaintLoaded(PaintData paintData);

    void onPaintResult(String code, String message);
}

package app.callback;

import com.dortanor.base.bean.PaintData;

import callback.BaseCallback;

public interface PaintListener extends BaseCallback {

    void onPaintLoaded(PaintData paintData);

    void onPaintResult(String paintId, String message);
}

package app.callback;

import com.dortanor.base.bean.Draw;

import callback.BaseCallback;

public interface DrawListener extends BaseCallback {

    void onDrawAction(Draw draw, String filename);

    void onError(String error);

    void onFinish();

    void onCancel();
}

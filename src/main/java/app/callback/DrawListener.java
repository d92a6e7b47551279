package app.callback;

import com.dortanor.base.bean.Draw;

import mvp.BaseView;

public interface DrawListener extends BaseView {

    void onDrawAction(Draw draw, String filename);

    void onError(String error);

    void onFinish();

    void onCancel();
}

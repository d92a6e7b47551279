/*
 * View callbacks for a draw request: its start, its result with a task id, an error, or a cancel.
 */
package app.callback;

import com.dortanor.base.bean.Draw;

import mvp.BaseView;

public interface DrawListener extends BaseView {

    void onDrawAction(Draw draw, String taskId);

    void onError(String error);

    void onActionStart();

    void onCancel();
}

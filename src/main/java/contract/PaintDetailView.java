package contract;

import mvp.BaseView;

/**
 * 作品详情回调
 */
public interface PaintDetailView extends BaseView {

    /** 重新提交成功，newTaskId 为新任务编号 */
    void onResubmitSuccess(String newTaskId);
}

package contract;

import com.dortanor.base.bean.PaintData;

import java.util.List;

import mvp.BaseView;

/**
 * 作品列表回调
 */
public interface PaintWorkView extends BaseView {

    /** 一页作品（请求失败时 list 为 null） */
    void onDataLoaded(int page, List<PaintData> list);

    /** 这一页没有作品 */
    void onPageEmpty(int page);
}

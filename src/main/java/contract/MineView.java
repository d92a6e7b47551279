/*
 * Callbacks through which the mine page learns from its presenter whether the login is valid, the
 * loaded member info, the avatar list and any error codes.
 */
package contract;

import com.dortanor.base.bean.DictData;
import com.dortanor.base.bean.MemberInfo;

import java.util.List;

import mvp.BaseView;

/**
 * 我的页面回调
 */
public interface MineView extends BaseView {

    /** 登录有效，隐藏登录入口 */
    void hideVipTip();

    /** 获取会员信息失败（205 为登录失效） */
    void onLoginFailed(String errCode);

    /** 登录校验失败 */
    void onOtherError(String errCode);

    void onUserInfoLoaded(MemberInfo memberInfo);

    /** 字典数据（头像列表） */
    void showAvatars(List<DictData> avatars);
}

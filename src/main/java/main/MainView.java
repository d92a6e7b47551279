/*
 * Callbacks the home presenter invokes on the main thread: member info to store, invalid-login
 * codes, version results and a data-refresh hook.
 */
package main;

import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.UpdateData;

import mvp.BaseView;

/**
 * 首页回调：会员信息、登录失效、版本检查
 */
public interface MainView extends BaseView {

    void saveMemberInfo(MemberInfo memberInfo);

    void onDataRefresh();

    void onTokenInvalid(String code);

    void onVersionChecked(UpdateData data);
}

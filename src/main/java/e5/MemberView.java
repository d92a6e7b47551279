/*
 * Callbacks for the member page: three that receive the plan, charge and rights lists, and two
 * that receive a payment bean and start Alipay or WeChat Pay.
 */
package e5;

import com.dortanor.base.bean.AlipayBean;
import com.dortanor.base.bean.MemberChargeData;
import com.dortanor.base.bean.MemberPlanData;
import com.dortanor.base.bean.MemberRightsData;
import com.dortanor.base.bean.WxPayBean;

import java.util.List;

import mvp.BaseView;

/**
 * 会员页回调
 */
public interface MemberView extends BaseView {

    void showPlans(List<MemberPlanData> list);

    void showCharges(List<MemberChargeData> list);

    void showRights(List<MemberRightsData> list);

    void startAlipay(AlipayBean alipayBean);

    void startWxPay(WxPayBean wxPayBean);
}

// Stand-in for the Alipay SDK's PayTask (billing service, not here): it never pays; it answers cancelled or failed.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付任务（替身）：没有支付宝可用，订单串为空答 4000（订单参数错误），否则答 6001（用户中途取消）
 */
public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * 发起支付并阻塞到结果返回，结果含 resultStatus、result、memo
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading is ignored here, whereas Alipay's PayTask uses it to show a loading
        // view.
        Map<String, String> result = new HashMap<>();
        boolean badOrder = TextUtils.isEmpty(orderInfo) || activity == null;
        result.put("resultStatus", badOrder ? "4000" : "6001");
        result.put("memo", badOrder ? "订单参数错误" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}

/*
 * Order string from the server, filled from JSON and read through a single getter.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 支付宝下单结果
 */
@Keep
public class AlipayBean {

    // 支付宝订单串，交给 PayTask
    private String payBody;

    public String getPayBody() {
        return payBody;
    }
}

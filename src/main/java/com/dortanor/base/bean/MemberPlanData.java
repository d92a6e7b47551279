/*
 * A purchasable plan from the server plus a local select flag for the plan list. The flag is not
 * in the JSON, so it starts false after parsing. Prices are doubles, so amounts in yuan may carry
 * binary rounding when shown or summed.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 会员档次
 */
@Keep
public class MemberPlanData {

    // 档次 id
    private String planId;
    // 档次名
    private String planName;
    // 档次描述
    private String planDescription;
    // 实际价格（元）
    private double actualPrice;
    // 原价（元）
    private double proposedPrice;
    // 本地选中状态
    private boolean select;

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public double getProposedPrice() {
        return proposedPrice;
    }

    public boolean getSelect() {
        return select;
    }

    /**
     * The only mutable field; nothing here keeps just one plan selected, which is left to the list
     * code.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}

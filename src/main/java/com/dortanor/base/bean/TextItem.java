/*
 * One text choice for the grid, ratio and quality lists. textIcon is used only by the ratio list
 * and is 0 where it is not set. scaleId is null unless it is set, and it is submitted as the
 * resolution.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 文字选项（宫格、比例、质量）
 */
@Keep
public class TextItem {

    // 显示文字
    private String text;
    // 图标，比例列表用
    private int textIcon;
    // 比例值，作为 resolution 提交
    private String scaleId;
    // 是否选中
    private boolean isSelect;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(int textIcon) {
        this.textIcon = textIcon;
    }

    public String getScaleId() {
        return scaleId;
    }

    public void setScaleId(String scaleId) {
        this.scaleId = scaleId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Single selection across a list is not enforced here; callers must clear the other items.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}

/*
 * One choice in the style picker: display name, id submitted as the style, an int icon and a
 * selection flag. Every field has a setter, so items can be built in code one field at a time.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 绘画风格选项
 */
@Keep
public class StyleItem {

    // 风格名称
    private String styleName;
    // 风格 id，作为 style 提交
    private String styleId;
    // 风格缩略图
    private int styleIcon;
    // 是否选中
    private boolean isSelect;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public int getStyleIcon() {
        return styleIcon;
    }

    public void setStyleIcon(int styleIcon) {
        this.styleIcon = styleIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Nothing here keeps the selection unique; the picker must clear the other items itself.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}

/*
 * Menu entry for the mine page, built in code through the constructor and never changed
 * afterwards. typeId picks the action and itemIcon holds the icon as an int.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * “我的”页菜单项
 */
@Keep
public class MineItem {

    // 菜单标题
    private String itemTitle;
    // 菜单图标
    private int itemIcon;
    // 菜单类型，见 ItemType
    private int typeId;

    public MineItem(String itemTitle, int itemIcon, int typeId) {
        this.itemTitle = itemTitle;
        this.itemIcon = itemIcon;
        this.typeId = typeId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public int getTypeId() {
        return typeId;
    }
}

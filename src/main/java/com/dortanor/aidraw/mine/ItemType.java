package com.dortanor.aidraw.mine;

import androidx.annotation.Keep;

import com.dortanor.aidraw.App;

@Keep
public enum ItemType {
	ITEM_USER_AGREEMENT(1, App.getInstance().getString(2131821024)),
	ITEM_ONLINE_KEFU(2, App.getInstance().getString(2131820795)),
	ITEM_FEEDBACK(3, App.getInstance().getString(2131820676)),
	ITEM_SETTING(4, App.getInstance().getString(2131820913)),


	;
	private int typeId;
	private String title;

	ItemType(int typeId,String title) {
		this.typeId = typeId;
		this.title=title;
	}

	public static ItemType getByType(int type) {
		for (ItemType itemType : ItemType.values()) {
			if (itemType.getTypeId() == type) {
				return itemType;
			}
		}
		return ITEM_USER_AGREEMENT;
	}

	public String getTitle() {
		return title;
	}

	public int getTypeId() {
		return typeId;
	}
}

/*
 * Maps numeric ids 1 to 4 to menu entries whose titles are read from string resources through
 * App.getInstance() when the enum first loads, so that instance must exist before any ItemType is
 * touched.
 */
package com.dortanor.aidraw.mine;

import androidx.annotation.Keep;

import com.dortanor.aidraw.App;
import com.dortanor.aidraw.R;

@Keep
public enum ItemType {
	ITEM_USER_AGREEMENT(1, App.getInstance().getString(R.string.user_agreement)),
	ITEM_ONLINE_KEFU(2, App.getInstance().getString(R.string.online_kefu)),
	ITEM_FEEDBACK(3, App.getInstance().getString(R.string.help_feedback)),
	ITEM_SETTING(4, App.getInstance().getString(R.string.setting)),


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
		// Unknown ids, for example getByType(9), fall back to the user agreement entry.
		return ITEM_USER_AGREEMENT;
	}

	public String getTitle() {
		return title;
	}

	public int getTypeId() {
		return typeId;
	}
}

package com.velvevex.urdu.text.photos.VelvevexApp.imgtool;

import android.graphics.drawable.Drawable;

import com.velvevex.urdu.text.photos.VelvevexApp.texttool.ActionItem;

/**
 * An entry of an image clip art's QuickActionImage.
 */
public class ActionItemImage extends ActionItem {

	public ActionItemImage(int actionId, String title, Drawable icon) {
		super(actionId, title, icon);
	}
}

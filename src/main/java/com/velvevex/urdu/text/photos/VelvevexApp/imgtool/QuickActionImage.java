package com.velvevex.urdu.text.photos.VelvevexApp.imgtool;

import android.content.Context;

import com.velvevex.urdu.text.photos.VelvevexApp.texttool.QuickAction;

/**
 * The QuickAction of an image clip art; it also carries the number of the clip art it belongs to.
 */
public class QuickActionImage extends QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickActionImage source, int pos, int actionId);
	}

	private int qaiid;

	public QuickActionImage(Context context, int orientation) {
		super(context, orientation);
	}

	public void setQAIID(int id) {
		qaiid = id;
	}

	public int getQAIID() {
		return qaiid;
	}

	public void setOnActionItemClickListener(final OnActionItemClickListener listener) {
		super.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				listener.onItemClick(QuickActionImage.this, pos, actionId);
			}
		});
	}
}

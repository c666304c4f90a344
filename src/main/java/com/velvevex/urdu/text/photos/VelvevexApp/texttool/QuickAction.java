/*
 * Builds a scrolling popup of tappable text items: the constructor fixes the direction and the
 * window, addActionItem appends items whose positions count up from 0 in the order added, and show
 * drops the popup under an anchor. The listener is read only when an item is tapped, so it may be
 * set before or after the items are added.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.texttool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A popup row (orientation LinearLayout.HORIZONTAL) or column (any other value) of action items
 * shown under an anchor view. A tap on an item closes the popup and hands its position and action
 * id to the listener.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context context;
	private final LinearLayout track;
	private final PopupWindow window;
	private int itemCount;
	private OnActionItemClickListener listener;

	public QuickAction(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		// Any orientation other than HORIZONTAL becomes VERTICAL, so the track and its scroller
		// always run the same way.
		track.setOrientation(orientation == LinearLayout.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		FrameLayout scroller = orientation == LinearLayout.HORIZONTAL ? new HorizontalScrollView(context) : new ScrollView(context);
		scroller.addView(track);
		// The last argument makes the popup focusable; with the background set below, a touch
		// outside it closes it.
		window = new PopupWindow(scroller, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0xEE263238));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem action) {
		// Each item keeps its own pos; the third item added reports 2.
		final int pos = itemCount++;
		TextView item = new TextView(context);
		item.setText(action.getTitle());
		item.setTextColor(Color.WHITE);
		item.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		item.setPadding(pad, pad, pad, pad);
		item.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes on a tap even when no listener is set.
				window.dismiss();
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
			}
		});
		track.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		// Calling show while the popup is up does nothing, so it is neither shown twice nor moved
		// to a new anchor.
		if (!window.isShowing()) {
			window.showAsDropDown(anchor);
		}
	}

	public void dismiss() {
		window.dismiss();
	}
}

/*
 * Feeds a grid with one square ImageView per entry of shapes, building a view only when the grid
 * offers none to reuse and setting the image every time, so a recycled tile always shows the shape
 * of its own position.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.shapes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The grid of crop shapes: one thumbnail per drawable id, in the order given. */
public class CustomAdapterCrop extends BaseAdapter {

	private Activity activity;
	private int[] shapes;

	public CustomAdapterCrop(Activity activity, int[] shapes) {
		this.activity = activity;
		this.shapes = shapes;
	}

	@Override
	public int getCount() {
		return shapes.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable id itself, boxed as an Integer.
		return shapes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = (ImageView) convertView;
		if (img == null) {
			// Tiles are 56 dp square; at a density of 2 that is 112 pixels, padded by 112 / 8 = 14
			// on each side.
			int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
			img = new ImageView(activity);
			img.setLayoutParams(new AbsListView.LayoutParams(size, size));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setPadding(size / 8, size / 8, size / 8, size / 8);
		}
		img.setImageResource(shapes[position]);
		return img;
	}
}

/*
 * Feeds a grid one ImageView per bundled background id. A view the grid hands back is reused, and
 * only its drawable is swapped.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.background;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid tiles for the bundled backgrounds: one drawable id per entry, shown in the order given.
 */
public class BGOffLazyAdapter extends BaseAdapter {

    private Activity activity;
    private int[] data;

    public BGOffLazyAdapter(Activity a, int[] d) {
        activity = a;
        data = d;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, boxed as an Integer.
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes each recycled view is an ImageView made below.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // 80 dp converted to pixels, for example 160 px at density 2.0.
            int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
            image = new ImageView(activity);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        image.setImageResource(data[position]);
        return image;
    }
}

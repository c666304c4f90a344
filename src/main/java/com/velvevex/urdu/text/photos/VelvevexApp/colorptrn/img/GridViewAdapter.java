/*
 * Shows each resource id of the caller's list in an inflated pattern_image_item view. The list is
 * stored, not copied, so the caller's changes show after the grid refreshes.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.img;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvevex.urdu.text.photos.R;

import java.util.ArrayList;

/**
 * Grid of texture thumbnails; items are drawable resource ids, in the caller's list.
 */
public class GridViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<Integer> imageList;

    public GridViewAdapter(Context context, ArrayList<Integer> imageList) {
        layoutInflater = LayoutInflater.from(context);
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // Reads the list's size on every call, so the count follows the list.
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing parent with false gives the row the parent's layout params without attaching it;
        // the grid adds the row itself.
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.pattern_image_item, parent, false);
        ((ImageView) convertView.findViewById(R.id.imgPattern)).setImageResource(imageList.get(position));
        return convertView;
    }
}

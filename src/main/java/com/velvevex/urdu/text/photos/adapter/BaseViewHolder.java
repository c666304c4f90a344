/*
 * Inflates the given layout into a row view, sized by the parent but not attached to it. bind is
 * an empty hook for subclasses.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
   BaseViewHolder(ViewGroup parent, LayoutInflater inflater, int layoutID) {
        super(inflater.inflate(layoutID, parent, false));
    }

    void bind(Object item) {

    }
}

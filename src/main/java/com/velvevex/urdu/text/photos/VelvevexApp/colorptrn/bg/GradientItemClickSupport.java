/*
 * Turns a tap on any item view into that item's adapter position. The same listener is attached to
 * every child as it attaches, and each tap is passed to whichever OnItemClickListener was set
 * last.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;

/**
 * Reports taps on a RecyclerView's item views. One instance per RecyclerView, kept in its tag, so
 * adding it again (each bind of a row) only replaces the listener.
 */
public class GradientItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an adapter update
                // is still pending, so receivers should expect -1.
                onItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private GradientItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.gradient_item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set on every attach, so both new and recycled views get it. It replaces any
                // click listener the view had before.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static GradientItemClickSupport addTo(RecyclerView view) {
        GradientItemClickSupport support = (GradientItemClickSupport) view.getTag(R.id.gradient_item_click_support);
        // Only the first call for a RecyclerView constructs an instance.
        return support != null ? support : new GradientItemClickSupport(view);
    }

    public GradientItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Returns this, so calls chain: addTo(view).setOnItemClickListener(listener).
        return this;
    }
}

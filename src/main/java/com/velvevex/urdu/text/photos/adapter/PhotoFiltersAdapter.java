/*
 * Fills a RecyclerView with twelve copies of the item_photo_filter layout. Binding does nothing,
 * so every row shows only what that layout defines.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velvevex.urdu.text.photos.R;

public class PhotoFiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The row count is fixed here, and nothing in the adapter changes it.
     */
    private int itemsCount = 12;

    public PhotoFiltersAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_filter, viewGroup, false);
        return new PhotoFilterViewHolder(view);
    }

    /**
     * Rows carry no per-position data, so there is nothing to set when a holder is reused.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return itemsCount;
    }

    public static class PhotoFilterViewHolder extends RecyclerView.ViewHolder {


        public PhotoFilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}

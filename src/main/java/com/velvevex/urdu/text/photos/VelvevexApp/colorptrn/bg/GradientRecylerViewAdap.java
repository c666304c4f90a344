/*
 * Shows a fixed array of colours as swatches and reports taps to one optional listener. Each
 * holder keeps a reference to its adapter and asks it for the listener at click time, so a
 * listener set after the views exist still receives clicks.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;

/**
 * Grid of solid colour swatches. Each int in colors is used directly as an ARGB colour.
 */
public class GradientRecylerViewAdap extends RecyclerView.Adapter<GradientRecylerViewAdap.ItemHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Kept by reference: changing an entry changes that swatch on its next bind, and the array
     * length is the item count.
     */
    private int[] colors;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public GradientRecylerViewAdap(Context context, int colors[]) {
        layoutInflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.gradient_layout_item, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        // New drawable per bind so recycled views never share one mutable background.
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setColor(colors[position]);

        // setBackground needs API 16; below that setBackgroundDrawable is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            holder.textItemName.setBackground(mDrawable);
        else
            holder.textItemName.setBackgroundDrawable(mDrawable);

    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder item, int position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textItemName;
        private GradientRecylerViewAdap parent;

        public ItemHolder(View itemView, GradientRecylerViewAdap parent) {
            super(itemView);
            // The whole item view takes the click, not only the colour text view.
            itemView.setOnClickListener(this);
            this.parent = parent;
            textItemName = itemView.findViewById(R.id.item_name);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the current position, allowing for pending adapter changes,
            // and RecyclerView reports NO_POSITION (-1) when the holder has none.
            OnItemClickListener listener = parent.getOnItemClickListener();

            if (listener != null)
                listener.onItemClick(this, getAdapterPosition());
        }
    }


}

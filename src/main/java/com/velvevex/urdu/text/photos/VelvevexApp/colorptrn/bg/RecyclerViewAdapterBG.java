/*
 * Shows an array of colours as swatches and outlines the one whose index equals
 * ColorActivityBG.clicked_position, a static value read at bind time. Taps go to an optional
 * listener fetched from the adapter on each click. The adapter never changes clicked_position
 * itself, so the outline moves only after the tap handler updates that field and the adapter is
 * notified.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;

public class RecyclerViewAdapterBG extends RecyclerView.Adapter<RecyclerViewAdapterBG.ItemHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Kept by reference; its length is the item count and each entry is passed straight to
     * setColor.
     */
    private int[] colors;
    private OnItemClickListener onItemClickListener;

    public RecyclerViewAdapterBG(Context context, int colors[]) {
        layoutInflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.pattren_layout_item, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        // New drawable per bind so recycled views never share one background.
        GradientDrawable mDrawable = new GradientDrawable();

        // Checked on every bind, so a change to clicked_position shows only in cells rebound
        // afterwards. Example: with clicked_position 4, cell 4 gets a 4-pixel grey outline and
        // every other cell a plain fill.
        if (position == ColorActivityBG.clicked_position) {
            mDrawable.setColor(colors[position]);
            mDrawable.setStroke(4, Color.GRAY);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.textItemName.setBackground(mDrawable);
            else
                holder.textItemName.setBackgroundDrawable(mDrawable);
        } else {

            // The background is replaced whole, so a stroke left on a recycled view disappears
            // here.
            mDrawable.setColor(colors[position]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.textItemName.setBackground(mDrawable);
            else
                holder.textItemName.setBackgroundDrawable(mDrawable);

        }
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
        private RecyclerViewAdapterBG parent;

        public ItemHolder(View itemView, RecyclerViewAdapterBG parent) {
            super(itemView);
            // The whole item view takes the click, not only the text view.
            itemView.setOnClickListener(this);
            this.parent = parent;
            textItemName = itemView.findViewById(R.id.item_name);
        }

        @Override
        public void onClick(View v) {
            // The listener is looked up on each click; getAdapterPosition can be NO_POSITION (-1)
            // when the holder has no current position.
            OnItemClickListener listener = parent.getOnItemClickListener();

            if (listener != null)
                listener.onItemClick(this, getAdapterPosition());
        }
    }


}

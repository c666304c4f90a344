/*
 * Shows one gradient's colours as a horizontal run of swatches, one item per array entry,
 * colouring each item's TextView with colors[position]. Item taps go through ItemHolder.onClick to
 * the listener registered with setOnItemClickListener, and are ignored while none is set.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;

public class GradientRecyclerViewChildAdapter extends RecyclerView.Adapter<GradientRecyclerViewChildAdapter.ItemHolder>
{


    private OnItemClickListener onItemClickListener;

    private LayoutInflater layoutInflater;
    /**
     * Holds ARGB colour ints. The array must be non-null, because getItemCount reads its length.
     */
    private int[] colors;

    public GradientRecyclerViewChildAdapter(Context context, int[] colors)
    {
        this.layoutInflater = LayoutInflater.from( context );
        this.colors = colors;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = layoutInflater.inflate( R.layout.gradient_layout_item, viewGroup, false );
        return new ItemHolder( view, this );
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position)
    {
        // Each swatch is the item's TextView with its background replaced by the colour, alpha
        // included.
        holder.textItemName.setBackgroundColor(
                colors[position] );
    }

    @Override
    public int getItemCount()
    {
        // One item per colour, so an empty array shows an empty row.
        return colors.length;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textItemName;
        private GradientRecyclerViewChildAdapter parent;

        public ItemHolder(View itemView, GradientRecyclerViewChildAdapter parent) {
            super( itemView );
            itemView.setOnClickListener( this );
            this.parent = parent;

            textItemName = itemView.findViewById( R.id.item_name );

        }

        @Override
        public void onClick(View v) {
            final OnItemClickListener listener = parent.getOnItemClickListener();
            // getAdapterPosition can be NO_POSITION (-1) when the holder is no longer bound; the
            // value reaches the listener unchanged.
            if (listener != null)
                listener.onItemClick( this, getAdapterPosition() );
        }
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
}

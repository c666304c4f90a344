/*
 * Keeps a reorderable row of colours for a drag-and-select strip. The colours and per-cell flags
 * live in static lists that outlive any one adapter. Binding paints each cell from mItems and adds
 * a grey stroke to the cell at currentClickedPosition; a click moves that selection and rebinds
 * all cells. During drags the touch-helper callback calls onItemMove, which shifts colours in
 * mItems one step at a time, and callers read the new order through getUpdatedList. Because the
 * fields are static, building a new adapter clears and refills mItems and initialListSize for
 * every holder of the old one.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GradientRecyclerViewPatternAdapter extends RecyclerView.Adapter<GradientRecyclerViewPatternAdapter.ItemHolder>
        implements GradientItemTouchHelperAdapter {

    /**
     * Shared colour list in display order; each Integer goes straight to setColor as an ARGB
     * colour. Being static, it can be read by code holding no adapter reference.
     */
    public static List<Integer> mItems = new ArrayList<>();
    /**
     * Read directly by GradientSimpleItemTouchHelperCallback when its selected item changes; null
     * means nothing is notified.
     */
    public static SwapCompletedListener swapCompletedListener;
    /**
     * The highlighted cell is stored as an index into mItems, not as a colour, so onItemMove
     * leaves the highlight at the same index while colours move past it.
     */
    public static int currentClickedPosition = 0;
    /**
     * One flag per position in mItems; a position whose flag is false is skipped when binding.
     */
    public static ArrayList<Boolean> mItemAdded = new ArrayList<>();
    /**
     * Length of the array given to the most recent constructor call.
     */
    public static int initialListSize;

    /**
     * Clears the shared list before copying, so an array of 12 colours leaves mItems with exactly
     * 12 entries whatever it held before; the Context is not stored.
     */
    public GradientRecyclerViewPatternAdapter(Context context, int[] items) {
        initialListSize = items.length;
        mItems.clear();
        for (int i = 0; i < items.length; i++) {
            mItems.add(items[i]);
            mItemAdded.add(true);
        }

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gradient_item_color_pattern_swipe, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final GradientRecyclerViewPatternAdapter.ItemHolder holder, int position) {

        // A fresh drawable on each bind, so cells never share one mutable GradientDrawable whose
        // colour or stroke would change in all of them at once.
        final GradientDrawable mDrawable = new GradientDrawable();
        // Presets and added colours make mItems longer than the constructor's list; mItemAdded
        // follows it. If a flag is false, the cell gets no background, so a recycled view keeps
        // its old one.
        while (mItemAdded.size() < mItems.size()) mItemAdded.add(Boolean.TRUE);
        // Selected cell gets its fill plus a 5-pixel grey outline. Example: with
        // currentClickedPosition 2, position 2 gets the stroke and positions 0, 1 and 3 get plain
        // fills.
        if (position == currentClickedPosition && mItemAdded.get(position)) {
            mDrawable.setColor(mItems.get(position));
            mDrawable.setStroke(5, Color.GRAY);


            // setBackground exists from API 16; older devices use setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.textItemName.setBackground(mDrawable);
            else
                holder.textItemName.setBackgroundDrawable(mDrawable);
        } else if (mItemAdded.get(position) && position != currentClickedPosition) {
            // Every other flagged cell gets a plain fill with no stroke.
            mDrawable.setColor(mItems.get(position));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.textItemName.setBackground(mDrawable);
            else
                holder.textItemName.setBackgroundDrawable(mDrawable);
        }


        holder.textItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click stores the cell's position now, which a drag may have changed since it
                // was bound. notifyDataSetChanged rebinds every cell, so the old selection loses its
                // stroke.
                currentClickedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count follows the shared list, so changes made elsewhere appear after the next notify
        // call.
        return mItems.size();
    }


    /**
     * Moves one item by walking it through its neighbours rather than swapping the two ends, so
     * the items in between keep their order. Example: [A,B,C,D] moving 0 to 3 swaps (0,1), (1,2),
     * (2,3) and gives [B,C,D,A]; one direct swap would give [D,B,C,A].
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mItems, i, i - 1);
            }
        }

        // Reports a single move so RecyclerView animates the dragged cell instead of rebinding
        // everything; returning true accepts this step of the drag.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    public void setSwapCompletedListener(SwapCompletedListener listener) {
        swapCompletedListener = listener;
    }

    /**
     * Returns the live static list itself, so later moves show up in the list the caller holds.
     */
    public List<Integer> getUpdatedList() {
        return mItems;
    }

    public int getCurrentClickedPosition() {
        return currentClickedPosition;
    }

    /**
     * Only stores the index; the caller must notify the adapter before the highlight moves on
     * screen.
     */
    public void setCurrentClickedPosition(int currentClickedPosition) {
        GradientRecyclerViewPatternAdapter.currentClickedPosition = currentClickedPosition;
    }

    /**
     * Holds the colour view (R.id.text) and its container. Its onItemClick has an empty body, so
     * taps are handled by the listener set in onBindViewHolder.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements GradientRecylerViewAdap.OnItemClickListener {
        LinearLayout layoutTopItem;
        View textItemName;

        public ItemHolder(View itemView) {
            super(itemView);
            textItemName = itemView.findViewById(R.id.text);
            layoutTopItem = itemView.findViewById(R.id.layout_top_item);


        }

        @Override
        public void onItemClick(GradientRecylerViewAdap.ItemHolder item, int position) {

        }

    }

    /**
     * onSwapComplete is called by the touch-helper callback each time its selected item changes.
     */
    public interface SwapCompletedListener {
        void onSwapComplete();
    }

}

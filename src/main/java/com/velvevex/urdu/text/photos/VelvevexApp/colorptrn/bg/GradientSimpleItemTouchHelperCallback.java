/*
 * Links ItemTouchHelper gestures to a GradientItemTouchHelperAdapter. A long press starts a
 * horizontal drag, and each step over a neighbour is forwarded to onItemMove with both adapter
 * positions. When the selected item changes, including when a drag ends, it notifies
 * GradientRecyclerViewPatternAdapter's static swap listener so the new order can be read.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GradientSimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final GradientItemTouchHelperAdapter mAdapter;

    public GradientSimpleItemTouchHelperCallback(GradientItemTouchHelperAdapter adapter){
        mAdapter=adapter;
    }
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drags move only sideways; swipes use START and END, which follow layout direction, while
        // LEFT and RIGHT do not.
        int dragFlags=ItemTouchHelper.LEFT |ItemTouchHelper.RIGHT;
        int swipFlags=ItemTouchHelper.START |ItemTouchHelper.END;
        return makeMovementFlags(dragFlags,swipFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the target position.
        mAdapter.onItemMove(viewHolder.getAdapterPosition(),target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }



    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // super runs first to keep ItemTouchHelper's own handling. This fires when a drag starts
        // and again on release, when actionState is IDLE and viewHolder is null.
        super.onSelectedChanged(viewHolder, actionState);
        if (GradientRecyclerViewPatternAdapter.swapCompletedListener != null)
            GradientRecyclerViewPatternAdapter.swapCompletedListener.onSwapComplete();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}

/*
 * Shows a vertical list of gradient patterns in which each row hosts a horizontal child
 * RecyclerView, filled by GradientRecyclerViewChildAdapter with that row's colours. Binding a row
 * passes list.get(position).get(0) as the colour array, so only the first array of each inner list
 * appears. A tap on any child item is caught through GradientItemClickSupport, stored in the
 * static positionClickedParent and reported to ParentItemClickedListener. A tap on the row view
 * itself goes to OnItemClickListener instead. Both listeners are set through setters and are
 * skipped while null.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;

import java.util.ArrayList;
import java.util.List;

public class GradientPatternsAdapterParent extends  RecyclerView.Adapter<GradientPatternsAdapterParent.ItemHolder>
{

    /**
     * Row whose child list was last tapped; static, so the value is shared across adapter
     * instances.
     */
    public static int positionClickedParent;


    private OnItemClickListener onItemClickListener;

    private LayoutInflater layoutInflater;
    /**
     * Each element is one pattern; only its first int array is shown, so every inner list must
     * hold at least one array or binding throws.
     */
    private ArrayList<List<int[]>> list;
    private Context context;

    private ParentItemClickedListener parentItemClickedListener;

    public GradientPatternsAdapterParent(Context context, ArrayList<List<int[]>> list)
    {
        this.layoutInflater = LayoutInflater.from( context );
        this.list = list;
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = layoutInflater.inflate( R.layout.gradient_item_recylerview_patterns, viewGroup, false );
        return new ItemHolder( view, this );
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position)
    {
        // Each bind gives the child list a new horizontal layout manager and adapter, so a
        // recycled row never keeps the previous row's colours.
        holder.recyclerViewItem.setHasFixedSize( true );

        holder.recyclerViewItem.setLayoutManager( new LinearLayoutManager( context, LinearLayoutManager.HORIZONTAL, false ) );

        GradientRecyclerViewChildAdapter adapter = new GradientRecyclerViewChildAdapter( context, list.get( position ).get( 0 ) );

        holder.recyclerViewItem.setAdapter( adapter );

        // a click on any child item selects the whole parent row
        GradientItemClickSupport.addTo(holder.recyclerViewItem)
                .setOnItemClickListener(new GradientItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int childPosition, View v) {
                        // position is the bind-time value captured by the final parameter, not the
                        // index of the tapped child.
                        positionClickedParent = position;

                        if (parentItemClickedListener!=null)
                        {
                            parentItemClickedListener.parentItemClickedListener( position );
                        }



                    }
                });

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecyclerView recyclerViewItem;
        private GradientPatternsAdapterParent parent;

        public ItemHolder(View itemView, GradientPatternsAdapterParent parent) {
            super( itemView );
            itemView.setOnClickListener( this );
            this.parent = parent;

            recyclerViewItem = itemView.findViewById( R.id.recyclerViewChild );

        }

        @Override
        public void onClick(View v) {
            final OnItemClickListener listener = parent.getOnItemClickListener();
            // getAdapterPosition can be NO_POSITION (-1) once the holder is no longer bound; the
            // value is passed on unchanged.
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


    public void setParentItemClickedListener(ParentItemClickedListener parentItemClickedListener) {
        this.parentItemClickedListener = parentItemClickedListener;
    }

    /**
     * Receives the parent row index whenever any of that row's child items is tapped.
     */
    public interface ParentItemClickedListener {
        void parentItemClickedListener(int position);
    }
}

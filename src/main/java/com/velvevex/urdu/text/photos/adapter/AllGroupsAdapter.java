/*
 * Shows a list of Group objects in a RecyclerView, one row per group, displaying the group name.
 * Each row's click listener is attached once, when its holder is created. It reports the row's
 * current position to a GroupItemClickListner that the caller sets. getUserId lets that caller map
 * the reported position back to the group's creator.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Group;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AllGroupsAdapter extends RecyclerView.Adapter<AllGroupsAdapter.GroupViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up the next time rows are
     * bound.
     */
    ArrayList<Group> groups;

    private Context context;
    GroupItemClickListner groupItemClickListner;

    public void setGroupItemClickListner(GroupItemClickListner groupItemClickListner) {
        this.groupItemClickListner = groupItemClickListner;
    }

    public AllGroupsAdapter(ArrayList<Group> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }


    /**
     * Only swaps the list reference and notifies nothing, so the rows on screen change only once
     * the adapter is notified or rebinds.
     */
    public void setData(ArrayList<Group> groups) {
        this.groups = groups;
    }


    @Override
    public AllGroupsAdapter.GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_group, parent, false);
        final GroupViewHolder groupViewHolder = new GroupViewHolder(rowView);
        setUpClickableViews(rowView, groupViewHolder);
        return groupViewHolder;
    }


    /**
     * The position is read at click time with getAdapterPosition, so it stays correct after items
     * move. It is RecyclerView.NO_POSITION (-1) if the row was removed and layout has not yet
     * caught up.
     */
    private void setUpClickableViews(final View rowView, final GroupViewHolder holder) {
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupItemClickListner.onGroupClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public void onBindViewHolder(AllGroupsAdapter.GroupViewHolder holder, int position) {
        // Only the name view is filled. The picture and user-name views found by the holder are
        // not set here.
        Group group = groups.get(position);
        holder.tvFullName.setText(group.getGroupName());
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    /**
     * Returns the creator of the group at that position, for example the position passed to
     * onGroupClick.
     */
    public String getUserId(int position) {
        return groups.get(position).getCreatedBy();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {


        CircleImageView ivUserDisplayPicture;
        TextView tvFullName;
        TextView tvUserName;

        public GroupViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {

            ivUserDisplayPicture = view.findViewById(R.id.ivUserDisplayPicture);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvFullName = view.findViewById(R.id.tvFullName);

        }
    }

    public interface GroupItemClickListner {
        void onGroupClick(int pos);
    }
}

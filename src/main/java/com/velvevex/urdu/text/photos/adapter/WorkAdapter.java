/*
 * Lists work entries as rows of organization, position and a line of dates or place. A tap on the
 * organization text passes that row's entry to the OnWorkItemClick listener. The listener must be
 * set through setWorkItemClick before any tap, because it is called without a null check. The
 * hideEdit flag given with setData applies to every row: it hides the edit icon and disables that
 * tap.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Work;

import java.util.ArrayList;

public class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<Work> works;
    private OnWorkItemClick workItemClick;
    /**
     * Read on each bind; false until setData is called.
     */
    private boolean hideEdit = false;

    public WorkAdapter(Context context, ArrayList<Work> works) {
        this.context = context;
        this.works = works;
    }

    public void setWorkItemClick(OnWorkItemClick workItemClick) {
        this.workItemClick = workItemClick;
    }

    /**
     * Swaps the list and the flag without a notify; the caller must notify for the rows to be
     * redrawn.
     */
    public void setData(ArrayList<Work> data, boolean hideEdit) {
        this.hideEdit = hideEdit;
        this.works = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_user_work, parent, false);
        WorkAdapter.ViewHolder workViewHolder = new WorkAdapter.ViewHolder(view, context);
        // Listeners are set once per holder here, not on each bind, so each tap reads the holder's
        // current adapter position.
        setupClickableViews(view, workViewHolder);
        return workViewHolder;
    }

    private void setupClickableViews(final View view, final WorkAdapter.ViewHolder workViewHolder) {
        workViewHolder.txtOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row being removed or rebound has no position (NO_POSITION) and opens nothing.
                if (workViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    workItemClick.onWorkEditClick(works.get(workViewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Work model = works.get(position);
        // setup view
        WorkAdapter.ViewHolder holder = (ViewHolder) viewHolder;
        holder.bindView(model, hideEdit);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows.
        return works != null && works.size() > 0 ? works.size() : 0;
    }

    public interface OnWorkItemClick {
        void onWorkEditClick(Work work);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView txtOrganization, txtPosition, txtPlaceOrDate;

        /**
         * Leaves context null; bindView reads context for the date lines, so the adapter uses the
         * two-argument constructor.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            initViews(itemView);
        }

        private void initViews(View view) {
            txtOrganization = view.findViewById(R.id.txtOrganization);
            txtPosition = view.findViewById(R.id.txtPosition);
            txtPlaceOrDate = view.findViewById(R.id.txtPlaceOrDate);
        }

        /**
         * A null entry changes no view. An empty or null organization clears the text but keeps
         * the enabled state and icon the recycled holder already had.
         */
        public void bindView(Work work, boolean hideEdit) {
            if (work != null) {
                if (work.getOrganization() != null && !work.getOrganization().isEmpty()) {
                    txtOrganization.setText(work.getOrganization());
                    // Disabling the view stops it from performing the edit click, and removing the
                    // drawable hides the edit icon; a recycled holder is enabled again.
                    if (hideEdit) {
                        txtOrganization.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        txtOrganization.setEnabled(false);
                    } else {
                        txtOrganization.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_info, 0);
                        txtOrganization.setEnabled(true);
                    }

                } else txtOrganization.setText("");
                if (work.getPosition() != null && !work.getPosition().isEmpty()) {
                    txtPosition.setText(work.getPosition());
                } else txtPosition.setText("");
                // There are three cases. Currently working and physical shows the start, the "to"
                // string and the "present" string. Currently working and not physical shows city
                // and country joined by a comma. Any other entry shows its start and end values
                // joined by the "to" string, so from A and to B read "A", the to string, then "B",
                // separated by spaces.
                if (work.isCurrentlyWorking()) {
                    if (work.isPhysical()) {
                        txtPlaceOrDate.setText(work.getFrom() + " " + context.getString(R.string.to) + " " + context.getString(R.string.present));
                    } else
                        txtPlaceOrDate.setText(work.getCity() + "," + work.getCountry());
                } else {
                    txtPlaceOrDate.setText(work.getFrom() + " " + context.getString(R.string.to) + " " + work.getTo());
                }
            }
        }
    }
}

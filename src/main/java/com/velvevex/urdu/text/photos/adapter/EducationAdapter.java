/*
 * Lists a profile's education entries, one row each, with the organization, the title, and either
 * a date range or a place. The adapter holds the list and the hideEdit flag, and setData replaces
 * both together. Each bind passes hideEdit down to the row, which then disables the organization
 * text and drops its edit icon. A tap on the organization turns the row's current position into an
 * Education from the same list and hands it to the OnEducationItemClick callback.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Education;

import java.util.ArrayList;

/**
 * The education entries of the About page, as WorkAdapter shows work: tapping the organization
 * edits the entry, unless the page is read-only (hideEdit).
 */
public class EducationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<Education> educations;
    /**
     * Set through setWorkItemClick; it must be set before an editable row's organization is
     * tapped, as the handler calls it without a null check.
     */
    private OnEducationItemClick educationItemClick;
    /**
     * False by default, so rows stay editable until setData says otherwise.
     */
    private boolean hideEdit = false;

    public EducationAdapter(Context context, ArrayList<Education> educations) {
        this.context = context;
        this.educations = educations;
    }

    public void setWorkItemClick(OnEducationItemClick educationItemClick) {
        this.educationItemClick = educationItemClick;
    }

    /**
     * Only swaps the data; the caller must notify the adapter so the rows rebind.
     */
    public void setData(ArrayList<Education> data, boolean hideEdit) {
        this.hideEdit = hideEdit;
        this.educations = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_education, parent, false);
        final ViewHolder holder = new ViewHolder(view, context);
        holder.txtOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row being removed or rebound has no position (NO_POSITION) and opens nothing.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    educationItemClick.onEducationItemClick(educations.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewHolder) viewHolder).bindView(educations.get(position), hideEdit);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built or reset with null.
        return educations != null ? educations.size() : 0;
    }

    public interface OnEducationItemClick {
        void onEducationItemClick(Education education);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Used to fetch the localized word placed between the two dates.
         */
        Context context;
        TextView txtOrganization, txtTitle, txtPlaceOrDate;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            txtOrganization = itemView.findViewById(R.id.txtOrganization);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPlaceOrDate = itemView.findViewById(R.id.txtPlaceOrDate);
        }

        /**
         * "From to To" when both dates are known, else the city and country.
         */
        public void bindView(Education education, boolean hideEdit) {
            txtOrganization.setText(education.getOrganization());
            // A disabled view gets no clicks, so read-only pages never reach the callback.
            txtOrganization.setEnabled(!hideEdit);
            // Sets only the right-hand drawable; 0 clears it, so a recycled editable row loses its
            // icon when bound read-only.
            txtOrganization.setCompoundDrawablesWithIntrinsicBounds(0, 0, hideEdit ? 0 : R.drawable.ic_edit_info, 0);
            txtTitle.setText(education.getTitle());
            // Example: from "2015" and to "2019" give "2015 <to> 2019" with the localized word; an
            // empty or missing date falls back to city and country joined by a comma with no
            // space.
            if (education.getFrom() != null && !education.getFrom().isEmpty() && education.getTo() != null && !education.getTo().isEmpty()) {
                txtPlaceOrDate.setText(education.getFrom() + " " + context.getString(R.string.to) + " " + education.getTo());
            } else {
                txtPlaceOrDate.setText(education.getCity() + "," + education.getCountry());
            }
        }
    }
}

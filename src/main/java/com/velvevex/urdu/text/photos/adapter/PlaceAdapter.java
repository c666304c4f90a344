/*
 * Lists a user's places, one item_user_place row each, showing the place name, an optional from–to
 * range and an optional full address. A tap on the place text hands that Place to the
 * OnPlaceItemClick listener, using the position read at click time. setData swaps the list and the
 * hideEdit flag; the flag turns off the edit icon and the tap.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.models.Place;

import java.util.ArrayList;

public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Place> places;
    Context context;
    private OnPlaceItemClick onPlaceItemClick;
    /**
     * Applied to every row on the next bind. When true, the place text loses its edit icon and is
     * disabled.
     */
    private boolean hideEdit = false;

    public PlaceAdapter(Context context, ArrayList<Place> places) {
        this.context = context;
        this.places = places;
    }

    public void setPlaceItemClick(OnPlaceItemClick onPlaceItemClick) {
        this.onPlaceItemClick = onPlaceItemClick;
    }

    /**
     * Neither assignment notifies RecyclerView, so the caller must request a refresh for the new
     * list or flag to show.
     */
    public void setData(ArrayList<Place> places, boolean hideEdit) {
        this.places = places;
        this.hideEdit = hideEdit;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_place, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view, context);
        setupClickableViews(view, viewHolder);
        return viewHolder;
    }

    private void setupClickableViews(final View view, final ViewHolder viewHolder) {
        viewHolder.txtPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPlaceItemClick must be called before clicks. The position is read at click
                // time; a row being removed or rebound has none (NO_POSITION) and opens nothing.
                if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    onPlaceItemClick.onPlaceItemClick(places.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder vh = (ViewHolder) viewHolder;
        vh.bindView(places.get(i),hideEdit);
    }

    @Override
    public int getItemCount() {
        // A null list is treated like an empty one and shows no rows.
        return (places != null && places.size() > 0) ? places.size() : 0;
    }

    public interface OnPlaceItemClick {
        void onPlaceItemClick(Place place);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtPlace, txtDate, txtFullAddress;
        /**
         * Only set by the two-argument constructor, which this adapter uses; the one-argument
         * constructor leaves it null.
         */
        Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            initViews(itemView);
        }

        private void initViews(View v) {
            txtPlace = v.findViewById(R.id.txtPlace);
            txtDate = v.findViewById(R.id.txtDate);
            txtFullAddress = v.findViewById(R.id.txtFullAddress);
        }

        public void bindView(Place place,boolean hideEdit) {
            if (place != null) {
                // The place text and its edit state are set only when a country is present.
                if (place.getCountry() != null && !place.getCountry().isEmpty()) {
                    if(hideEdit){
                        txtPlace.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // A disabled TextView does not deliver clicks, so with hideEdit the
                        // listener from setupClickableViews never fires.
                        txtPlace.setEnabled(false);
                    }else {
                        txtPlace.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_info, 0);
                        txtPlace.setEnabled(true);
                    }
                    if (place.getCity() != null && !place.getCity().isEmpty()) {
                        // For example, city A and country B show as "A , B"; with no city, only B
                        // is shown.
                        txtPlace.setText(place.getCity() + " , " + place.getCountry());
                    } else {
                        txtPlace.setText(place.getCountry());
                    }
                }
                if (place.getFrom() != null && !place.getFrom().isEmpty()) {
                    txtDate.setVisibility(View.VISIBLE);
                    if (place.getTo() != null && !place.getTo().isEmpty()) {
                        txtDate.setText(place.getFrom() + " , " + place.getTo());
                    } else {
                        // A start with no end is shown as open, so a start of X reads "X ,
                        // Present". With no start, the date line is hidden whatever the end holds.
                        txtDate.setText(place.getFrom() + " , " + "Present");
                    }
                } else {
                    txtDate.setVisibility(View.GONE);
                }
                // The address line is shown only when it is non-empty and hidden otherwise, so a
                // recycled row does not keep the last address.
                if (place.getAddress() != null && !place.getAddress().isEmpty()) {
                    txtFullAddress.setVisibility(View.VISIBLE);
                    txtFullAddress.setText(place.getAddress());
                } else {
                    txtFullAddress.setVisibility(View.GONE);
                }
            }
        }

    }
}

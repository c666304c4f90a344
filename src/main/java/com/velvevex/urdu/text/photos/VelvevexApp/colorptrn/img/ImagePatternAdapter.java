/*
 * Shows a list of drawable resource ids as images and passes taps to an optional listener, looked
 * up on the adapter at click time. ItemHolder is a non-static inner class, so each holder also
 * carries a hidden reference to its adapter besides the parent field.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.img;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;

import java.util.ArrayList;

public class ImagePatternAdapter extends RecyclerView.Adapter<ImagePatternAdapter.ItemHolder> {

    Context context;
    /**
     * Kept by reference; its size is the item count, and changes show once the adapter is
     * notified.
     */
    ArrayList<Integer> imageList;
    LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;

    public ImagePatternAdapter(Context context, ArrayList<Integer> imageList){

        this.context = context;
        this.imageList = imageList;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.pattern_image_item, parent, false);
        return new ItemHolder(view,this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        // Each entry must be a drawable id; setImageResource decodes it on the UI thread while
        // binding.
        holder.imgPattern.setImageResource(imageList.get(position));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Replaces any earlier listener; null stops taps from being reported.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder item,int position);
    }


    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView imgPattern;
        private ImagePatternAdapter parent;

        public ItemHolder(View itemView, ImagePatternAdapter parent) {
            super(itemView);
            imgPattern = itemView.findViewById(R.id.imgPattern);
            this.parent = parent;
            // The whole row takes the click, not only the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            OnItemClickListener listener = parent.getOnItemClickListener();

            // getAdapterPosition can be NO_POSITION (-1) when the holder has no current position.
            if (listener != null)
                listener.onItemClick(this, getAdapterPosition());
        }
    }
}

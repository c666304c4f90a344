/*
 * Lays out post images as square cells in a staggered grid, each a third of the screen wide.
 * Binding loads a post's image through Glide, sized and cropped to the cell, with a random
 * placeholder color from a fixed set. It also records the highest position bound so far in
 * lastAnimatedItem. animatePhoto grows a cell from nothing after a delay that rises with position,
 * and locks further animations once it reaches that recorded position.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int PHOTO_ANIMATION_DELAY = 600;
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    private final Context context;
    /**
     * Side of each square cell in pixels: a 1080-pixel-wide screen gives 1080 / 3 = 360.
     */
    private final int cellSize;
    private final List<String> photos;
    ArrayList<Post> allFeeds;
    private boolean lockedAnimations = false;
    private int lastAnimatedItem = -1;
    /**
     * Placeholder colors; getRandomDrawbleColor returns one of these shared drawables.
     */
    private ColorDrawable vibrantLightColorList[] = {
            new ColorDrawable(Color.parseColor("#a7a9ac")), new ColorDrawable(Color.parseColor("#67829b")), new ColorDrawable(Color.parseColor("#85a7ba")), new ColorDrawable(Color.parseColor("#c2c4c6")), new ColorDrawable(Color.parseColor("#caeaff")),
            new ColorDrawable(Color.parseColor("#bac6cc"))
    };

    public UserProfileAdapter(Context context) {
        this.context = context;
        cellSize = Utils.getScreenWidth(context) / 3;
        this.photos = new ArrayList<>();
        allFeeds = new ArrayList<>();
    }

    /**
     * Stores the given list itself without a notify, so the caller must notify, and a later
     * clearData empties that same list.
     */
    public void setData(ArrayList<Post> allFeeds) {
        this.allFeeds = allFeeds;
    }


    public String getPostId(int position) {
        return allFeeds.get(position).get_id();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(this.context).inflate(R.layout.item_photo, parent, false);
        // The cast holds only when the RecyclerView uses a StaggeredGridLayoutManager, since
        // inflating with the parent takes the layout params from the parent's layout manager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) convertView.getLayoutParams();
        layoutParams.height = cellSize;
        layoutParams.width = cellSize;
        // Each cell stays in one column instead of spanning the whole row.
        layoutParams.setFullSpan(false);
        convertView.setLayoutParams(layoutParams);
        return new PhotoViewHolder(convertView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    private void bindPhoto(PhotoViewHolder holder, int position) {
        // override makes Glide decode the image at cell size, and RESULT keeps that resized,
        // cropped image in the disk cache.
        Glide.with(this.context)
                .load(Constants.BUCKET_BASE_URL + allFeeds.get(position).getPostImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(cellSize, cellSize)
                .centerCrop()
                .placeholder(getRandomDrawbleColor())
                .into(holder.ivPhoto);
        // Keeps the highest position bound; scrolling back to lower positions leaves it unchanged.
        if (lastAnimatedItem < position) lastAnimatedItem = position;
    }

    private void animatePhoto(PhotoViewHolder viewHolder) {
        if (!lockedAnimations) {
            if (lastAnimatedItem == viewHolder.getPosition()) {
                setLockedAnimations(true);
            }
            // Cells start in turn, 30 ms apart: position 4 waits 600 + 4 * 30 = 720 ms, then
            // scales up over 200 ms.
            long animationDelay = PHOTO_ANIMATION_DELAY + viewHolder.getPosition() * 30;
            viewHolder.flRoot.setScaleY(0);
            viewHolder.flRoot.setScaleX(0);
            viewHolder.flRoot.animate()
                    .scaleY(1)
                    .scaleX(1)
                    .setDuration(200)
                    .setInterpolator(INTERPOLATOR)
                    .setStartDelay(animationDelay)
                    .start();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no cells.
        return allFeeds != null ? allFeeds.size() : 0;
    }

    public void setLockedAnimations(boolean lockedAnimations) {
        this.lockedAnimations = lockedAnimations;
    }

    public void clearData() {
        allFeeds.clear();
        notifyDataSetChanged();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        FrameLayout flRoot;
        ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            initUI(itemView);
        }

        private void initUI(View itemView) {
            flRoot = itemView.findViewById(R.id.flRoot);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
        }
    }

    /**
     * Picks an index from 0 to one less than the color count, six here, with a new Random on each
     * call.
     */
    public ColorDrawable getRandomDrawbleColor() {
        Random randomGenerator = new Random();
        int randomNumber = randomGenerator.nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[randomNumber];
    }

}

/*
 * Binds a list of followed-user entries into item_follow rows, each showing a full name, a
 * username, a picture and a follow button. Entries that are null or lack an id or full name are
 * kept in the list but shown as collapsed rows. A valid row gets its button visibility from a self
 * check and the entry's followed flag. Tapping follow marks the entry and calls postFollow, whose
 * failure paths use followNotRecorded to clear matching flags and rebind all rows. Tapping the row
 * opens UserProfileActivity with a UserProfileInfo extra.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.activities.UserProfileActivity;
import com.velvevex.urdu.text.photos.models.FollowingList;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.Follow;
import com.velvevex.urdu.text.photos.restmodels.UnFollow;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowingAdapter extends RecyclerView.Adapter<FollowingAdapter.FollowViewHolder> {

    /**
     * The shared list may hold null or incomplete entries. These bind as hidden rows but still
     * count in getItemCount and are still returned by getFollowing.
     */
    ArrayList<FollowingList> followingList;
    private Context context;

    public FollowingAdapter(ArrayList<FollowingList> followingList, Context context) {
        this.followingList = followingList;
        this.context = context;

    }

    /**
     * Only replaces the reference. Nothing here notifies the RecyclerView, so visible rows change
     * only on a later rebind.
     */
    public void setData(ArrayList<FollowingList> followingList){
        this.followingList = followingList;
    }

    @NonNull
    @Override
    public FollowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
        return new FollowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowViewHolder holder, int position) {
        FollowingList following = followingList.get(position);
        // An entry is drawn only when it is non-null and has both a following id and a full name.
        // A valid row is set back to VISIBLE because its holder may have been hidden while it
        // showed an invalid entry earlier.
        if(following!=null && following.getFollowingId()!=null && following.getFollowingFullName()!=null){
            holder.item.setVisibility(View.VISIBLE);
            holder.txtUserName.setText(following.getFollowingFullName());
            // The view named tvFullName receives the username, while txtUserName receives the full
            // name.
            holder.tvFullName.setText(following.getFollowingUserName());

            // The signed-in user's own entry gets no follow button; the check compares the
            // following id with SettingManager's stored user id.
            if (following.getFollowingId().equals(SettingManager.getUserId(context))){
                holder.btnFollow.setVisibility(View.INVISIBLE);
            }else {
                holder.btnFollow.setVisibility(View.VISIBLE);
            }
            // A followed row hides the button too; the own row keeps the self check's INVISIBLE.
            if(following.isFollowed())
                holder.btnFollow.setVisibility(View.INVISIBLE);
            else if(!following.getFollowingId().equals(SettingManager.getUserId(context)))
                holder.btnFollow.setVisibility(View.VISIBLE);

            // The listener is set on every bind and captures this row's entry; the position is read at click.
            holder.btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request body pairs the signed-in user's id, picture URL and full name
                    // with the followed user's id.
                    Follow follow = new Follow();
                    follow.setUserId( SettingManager.getUserId(context));
                    follow.setDisplayPicture(SettingManager.getUserPictureURL(context));
                    follow.setFollowId(following.getFollowingId());
                    follow.setFullName(SettingManager.getUserFullName(context));

                    // The row is marked followed locally at once, not when the request succeeds,
                    // and postFollow takes the mark back when the follow is not recorded. The flag
                    // is stored in the list so rebinding keeps the button as it is.
                    followingList.get(holder.getAdapterPosition()).setFollowed(true);
                    holder.btnFollow.setVisibility(View.INVISIBLE);

                    postFollow(follow);

                }
            });
            // A null picture name takes the else branch. Glide's pending load is cleared there, so
            // a recycled holder cannot later receive the previous user's image.
            if(following.getFollowingDisplayPicture()!=null) {
                // For the signed-in user's own entry, the stored picture version is appended as
                // the query. The URL, which is Glide's cache key, therefore changes only when that
                // version changes.
                if(following.getUserId().equals(SettingManager.getUserId(context))){
                    Glide.with(context)
                            .load(Constants.BUCKET_BASE_URL + following.getFollowingDisplayPicture()
                            +"?"+ SettingManager.getUserPictureVersion(context))
                            .placeholder(R.mipmap.ic_launcher)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.ivUserAvatar);
                }
                else {
                    // For other users the query is the time divided by 1,800,000 ms. For example,
                    // 5,399,999 ms gives 2 and 5,400,000 ms gives 3, so the URL and cache key
                    // change once every 30 minutes.
                    Glide.with(context)
                            .load(Constants.BUCKET_BASE_URL + following.getFollowingDisplayPicture()
                                    + "?" + String.valueOf(System.currentTimeMillis() / (1000 * 60 * 30)))
                            .placeholder(R.mipmap.ic_launcher)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.ivUserAvatar);
                }
            } else {
                // No picture: the placeholder, not the recycled row's image.
                Glide.clear(holder.ivUserAvatar);
                holder.ivUserAvatar.setImageResource(R.mipmap.ic_launcher);
            }

            // Unlike the follower list, this info also carries the username, taken from
            // getFollowingUserName.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UserProfileInfo info = new UserProfileInfo();
                    info.setUserId(following.getFollowingId());
                    info.setUserDisplayPicture(following.getFollowingDisplayPicture());
                    info.setUserName(following.getFollowingUserName());
                    info.setFullName(following.getFollowingFullName());
                    Intent profileIntent = new Intent(context, UserProfileActivity.class);
                    profileIntent.putExtra("info", info);
                    context.startActivity(profileIntent);

                }
            });
        }
        else {
            // GONE takes the row out of the layout, so an invalid entry takes up no space even
            // though it is still an adapter position.
            holder.item.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return followingList.size();
    }

    /**
     * Returns the entry as stored, which can be null. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    public FollowingList getFollowing(int position){
        return followingList.get(position);
    }

    /**
     * Posts only when a network is reported. Offline, it shows a dialog and sends no request. A
     * follow that is not recorded (offline, an error answer or a failed call) is taken back from
     * its rows, which show their button again.
     */
    public void postFollow(Follow follow){
        if(Utils.isNetworkAvailable(context)) {

            new RestClient(Constants.BASE_URL, context).get()
                    .follow(follow)
                    .enqueue(new Callback<String>() {

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // An unsuccessful status is handed to onFailure with a null throwable,
                            // giving the same undo and error toast as a network failure; onFailure
                            // never reads t.
                            if (!response.isSuccessful()) {
                                onFailure(call, null);
                                return;
                            }
                            Toast.makeText(context, "followed", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            followNotRecorded(follow);
                            Toast.makeText(context, "Error while following", Toast.LENGTH_SHORT).show();
                        }
                    });
        }else {
            followNotRecorded(follow);
            Utils.internetNotAvailableDialouge(context);
        }
    }

    /**
     * Null entries are skipped. Every entry whose following id matches has its flag cleared, and
     * the full rebind then shows those buttons again.
     */
    private void followNotRecorded(Follow follow) {
        for (FollowingList entry : followingList) {
            if (entry != null && follow.getFollowId().equals(entry.getFollowingId()))
                entry.setFollowed(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only toasts the outcome; no flag in the list changes. Any response, even an error status,
     * counts as "UnFollowed", and offline the dialog replaces the request.
     */
    public void postUnFollow(UnFollow follow){
        if(Utils.isNetworkAvailable(context)) {

            new RestClient(Constants.BASE_URL, context).get()
                    .unFollow(follow)
                    .enqueue(new Callback<String>() {

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            Toast.makeText(context, "UnFollowed", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Toast.makeText(context, "Error while UnFollowing", Toast.LENGTH_SHORT).show();
                        }
                    });
        }else {
            Utils.internetNotAvailableDialouge(context);
        }
    }

    /**
     * Resolves the item_follow views once per holder; ivUserAvatar is bound from the
     * ivUserDisplayPicture id.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivUserAvatar;
        TextView txtUserName, tvFullName;
        ImageButton btnFollow;
        LinearLayout item;

        public FollowViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserAvatar = itemView.findViewById(R.id.ivUserDisplayPicture);
            txtUserName = itemView.findViewById(R.id.tvUserName);
            tvFullName = itemView.findViewById(R.id.tvFullName);
            btnFollow = itemView.findViewById(R.id.btnFollow);
            item = itemView.findViewById(R.id.item);
        }
    }
}

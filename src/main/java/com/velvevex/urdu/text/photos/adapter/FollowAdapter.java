/*
 * Binds a list of follower entries into item_follow rows that show a name, a picture and a follow
 * button. The button's visibility comes from two checks on each bind: whether the entry is the
 * signed-in user, and the entry's followed flag. Tapping follow sets the flag on the entry and
 * hides the button right away. It then calls postFollow, which sends the request through
 * RestClient; if the follow is not recorded, followNotRecorded clears the flag on matching entries
 * and rebinds every row. Tapping a row opens UserProfileActivity, passing a UserProfileInfo extra.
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
import com.velvevex.urdu.text.photos.models.FollowList;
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

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowViewHolder> {

    /**
     * The list that binding, click handlers, getItemCount, getFollower and followNotRecorded all
     * read. The followed flags stored in its entries are what keep a button hidden across rebinds.
     */
    ArrayList<FollowList> followLists;
    private Context context;
    public FollowAdapter(ArrayList<FollowList> followLists, Context context) {
        this.followLists = followLists;
        this.context = context;
    }

    /**
     * Only swaps the list reference. No change notification is sent here, so rows already on
     * screen keep their old content until something triggers a rebind.
     */
    public void setData(ArrayList<FollowList> followLists){
        this.followLists = followLists;
    }
    @NonNull
    @Override
    public FollowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
        return new FollowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowViewHolder holder, int position) {
        FollowList follower = followLists.get(position);
        holder.txtUserName.setText(follower.getFollowerFullName());

        // The entry for the signed-in user never offers a follow button. The check compares the
        // follower id with the user id held by SettingManager.
        if (follower.getFollowerId().equals(SettingManager.getUserId(context))){
            holder.btnFollow.setVisibility(View.INVISIBLE);
        }else {
            holder.btnFollow.setVisibility(View.VISIBLE);
        }
        // A followed row hides the button too; the own row keeps the self check's INVISIBLE.
        if(follower.isFollowed())
            holder.btnFollow.setVisibility(View.INVISIBLE);
        else if(!follower.getFollowerId().equals(SettingManager.getUserId(context)))
            holder.btnFollow.setVisibility(View.VISIBLE);

        // With a null picture name the row gets the placeholder instead, so a recycled holder does
        // not keep another user's image.
        if(follower.getFollowerDisplayPicture()!=null) {
            // The own-user branch appends the stored picture version as a query. The URL, and so
            // Glide's cache key, then changes only when that version changes, which makes a newly
            // uploaded picture show while an unchanged one stays cached.
            if(follower.getUserId().equals(SettingManager.getUserId(context))){
                Glide.with(context)
                        .load(Constants.BUCKET_BASE_URL + follower.getFollowerDisplayPicture()
                        +"?"+ SettingManager.getUserPictureVersion(context))
                        .placeholder(R.mipmap.ic_launcher)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.imgDisplayPicture);
            }
            else {
                // Other users get the current time divided by 1,800,000 ms, a 30-minute bucket. At
                // 3,600,000 ms the query is 2, it stays 2 until 5,400,000 ms, and then it becomes
                // 3, so each picture is fetched again at most once per bucket.
                Glide.with(context)
                        .load(Constants.BUCKET_BASE_URL + follower.getFollowerDisplayPicture()
                                + "?" + String.valueOf(System.currentTimeMillis() / (1000 * 60 * 30)))
                        .placeholder(R.mipmap.ic_launcher)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.imgDisplayPicture);
            }
        } else {
            // No picture: the placeholder, not the recycled row's image.
            Glide.clear(holder.imgDisplayPicture);
            holder.imgDisplayPicture.setImageResource(R.mipmap.ic_launcher);
        }
        // The listener is replaced on every bind and captures this bind's follower for the request
        // id. The followed flag is written through the position read at click time.
        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request body carries the signed-in user's id, picture URL and full name,
                // plus the id of the user to be followed.
                Follow follow = new Follow();
                follow.setUserId( SettingManager.getUserId(context));
                follow.setDisplayPicture(SettingManager.getUserPictureURL(context));
                follow.setFollowId(follower.getFollowerId());
                follow.setFullName(SettingManager.getUserFullName(context));

                // The row is marked followed at once, without waiting for the server, and
                // postFollow takes the mark back when the follow is not recorded. The flag is kept
                // in the list entry, so a later rebind keeps the button as it is.
                 followLists.get(holder.getAdapterPosition()).setFollowed(true);
                holder.btnFollow.setVisibility(View.INVISIBLE);

                postFollow(follow);
            }
        });

        // A row tap builds a UserProfileInfo from the follower's id, picture and full name; this
        // adapter passes no username.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileInfo info = new UserProfileInfo();
                info.setUserId(follower.getFollowerId());
                info.setUserDisplayPicture(follower.getFollowerDisplayPicture());
                info.setFullName(follower.getFollowerFullName());
                Intent profileIntent = new Intent(context, UserProfileActivity.class);
                profileIntent.putExtra("info", info);
                context.startActivity(profileIntent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return followLists.size();
    }

    /**
     * Indexes the current list directly, so a position outside it throws
     * IndexOutOfBoundsException.
     */
    public FollowList getFollower(int position){
        return followLists.get(position);
    }

    /**
     * Sends the request only when a network is reported. Otherwise it shows the offline dialog and
     * nothing is sent. A follow that is not recorded (offline, an error answer or a failed call)
     * is taken back from its rows, which show their button again.
     */
    public void postFollow(Follow follow){
        if(Utils.isNetworkAvailable(context)) {

            new RestClient(Constants.BASE_URL, context).get()
                    .follow(follow)
                    .enqueue(new Callback<String>() {

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // A non-2xx answer is routed through onFailure with a null throwable,
                            // so it gets the same undo and error toast as a transport failure.
                            // onFailure never reads t, which is why passing null is harmless
                            // there.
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
     * Clears the flag on every entry whose follower id equals the follow id, so a user listed
     * twice is reverted in both rows. The full rebind then shows those buttons again.
     */
    private void followNotRecorded(Follow follow) {
        for (FollowList entry : followLists) {
            if (follow.getFollowId().equals(entry.getFollowerId()))
                entry.setFollowed(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Sends the unfollow request but changes no flags in the list. Any response, including an
     * error status, shows the "UnFollowed" toast; offline, only the dialog is shown.
     */
    public void postUnFollow(UnFollow follow){
        if( Utils.isNetworkAvailable(context)) {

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
     * Looks up the item_follow views once, so each bind reuses them. tvFullName is looked up here
     * but is never written by this adapter.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgDisplayPicture;
        TextView txtUserName, tvFullName;
        ImageButton btnFollow;
        LinearLayout item;

        public FollowViewHolder(@NonNull View itemView) {
            super(itemView);
            imgDisplayPicture = itemView.findViewById(R.id.ivUserDisplayPicture);
            txtUserName = itemView.findViewById(R.id.tvUserName);
            tvFullName = itemView.findViewById(R.id.tvFullName);
            btnFollow = itemView.findViewById(R.id.btnFollow);
            item = itemView.findViewById(R.id.item);
        }
    }
}

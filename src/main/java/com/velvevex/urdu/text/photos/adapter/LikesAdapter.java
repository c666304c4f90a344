/*
 * Lists the users who liked something, as item_follow rows with a picture, a full name, a username
 * and a follow button. The follow listener is installed once per holder when the holder is
 * created. On a click it finds the entry by position, marks every entry with the same user id
 * followed, posts the follow and rebinds everything. postFollow and followNotRecorded clear those
 * flags again when the follow is not recorded. Tapping the picture or the name opens
 * UserProfileActivity with a UserProfileInfo built from the entry.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.activities.UserProfileActivity;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.models.UserWithLikes;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.Follow;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.LikesViewHolder> {


    /**
     * The one list read by the click handler, the binding, getUserId and followNotRecorded; the
     * followed flags live on its entries.
     */
    ArrayList<UserWithLikes> userLiker;
    private Context context;

    public LikesAdapter(ArrayList<UserWithLikes> userLiker, Context context) {
        this.userLiker = userLiker;
        this.context = context;
    }
    /**
     * Only the reference is swapped; no notify call is made here.
     */
    public void setData(ArrayList<UserWithLikes> userLiker){
        this.userLiker = userLiker;
    }
    @NonNull
    @Override
    public LikesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
        LikesViewHolder likesViewHolder = new LikesViewHolder(view);
        // The follow listener is set once per holder rather than on every bind. It therefore
        // cannot capture an entry and must look the entry up by position when clicked.
        setUpClickableViews(view, likesViewHolder);
        return likesViewHolder;
    }

    private void setUpClickableViews(View view, LikesViewHolder holder) {
        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the holder's current place in the list at click time,
                // not the position it was first bound to.
                int adapterPosition = holder.getAdapterPosition();
                UserWithLikes user = userLiker.get(adapterPosition);
                // Every entry with the clicked user's id is flagged, so a user listed more than
                // once loses the button in all of those rows. The instanceof test is false for
                // null entries, which skips them.
                for (int i = 0; i < userLiker.size(); i++) {
                    if (userLiker.get(i) instanceof UserWithLikes) {
                        if (userLiker.get(i).getUserId().equals(user.getUserId())) {
                            userLiker.get(i).setFollowed(true);
                        }
                    }
                }

                Follow follow = new Follow();
                follow.setUserId(SettingManager.getUserId(context));
                follow.setDisplayPicture(SettingManager.getUserPictureURL(context));
                // The follow id is read from the same position the flags were set from.
                follow.setFollowId(userLiker.get(adapterPosition).getUserId());
                follow.setFullName(SettingManager.getUserFullName(context));
                // The row is marked followed before the request result is known; postFollow
                // takes the mark back when the follow is not recorded (offline or failed).
                postFollow(follow);
                // Offline, postFollow has already cleared the flags synchronously, so this rebind
                // shows the button again. Online, the rows are drawn as followed while the request
                // is pending.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull LikesViewHolder holder, int position) {
        UserWithLikes liker = userLiker.get(position);

        // The signed-in user's own row starts with the button INVISIBLE, and the flag check at the
        // end of the bind keeps it that way.
        if (liker.getUserId().equals(SettingManager.getUserId(context))){
            holder.btnFollow.setVisibility(View.INVISIBLE);
        }else {
            holder.btnFollow.setVisibility(View.VISIBLE);
        }

        // Text is written only when non-null and non-empty. tvUserName gets the full name and
        // tvFullName gets the username.
        if(liker.getFullName()!=null && !liker.getFullName().isEmpty())
            holder.tvUserName.setText(liker.getFullName());

        if(liker.getUserName()!=null && !liker.getUserName().isEmpty())
            holder.tvFullName.setText(liker.getUserName());

        // The own row appends the stored picture version, so its URL and cache key change only
        // when that version does.
        if(liker.getUserId().equals(SettingManager.getUserId(context))){
            Glide.with(context)
                    .load(Constants.BUCKET_BASE_URL + liker.getUserDisplayPicture()
                            + "?" + SettingManager.getUserPictureVersion(context))
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.ivUserDisplayPicture);
        }
        else {
            // Other rows append time divided by 1,800,000 ms: 3,600,000 ms gives 2, and 5,400,000
            // ms gives 3, so the URL changes every 30 minutes.
            Glide.with(context)
                    .load(Constants.BUCKET_BASE_URL + liker.getUserDisplayPicture()
                            + "?" + String.valueOf(System.currentTimeMillis() / (1000 * 60 * 30)))
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.ivUserDisplayPicture);
        }



        // The picture and the name open the same profile with id, full name, username and picture;
        // the row itself has no listener here.
        holder.ivUserDisplayPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                UserProfileInfo info = new UserProfileInfo();
                info.setUserId(liker.getUserId());
                info.setFullName(liker.getFullName());
                info.setUserName(liker.getUserName());
                info.setUserDisplayPicture(liker.getUserDisplayPicture());
                intent.putExtra("info",info);
                context.startActivity(intent);
            }
        });
        holder.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                UserProfileInfo info = new UserProfileInfo();
                info.setUserId(liker.getUserId());
                info.setFullName(liker.getFullName());
                info.setUserName(liker.getUserName());
                info.setUserDisplayPicture(liker.getUserDisplayPicture());
                intent.putExtra("info",info);
                context.startActivity(intent);
            }
        });
       // A followed user's button is gone (GONE also removes its space, unlike INVISIBLE); the
       // own row keeps the self check's INVISIBLE.
       if(liker.isFollowed()){
           holder.btnFollow.setVisibility(View.GONE);
       }else if(!liker.getUserId().equals(SettingManager.getUserId(context))){
           holder.btnFollow.setVisibility(View.VISIBLE);
       }
    }

    @Override
    public int getItemCount() {
        return userLiker.size();
    }

    /**
     * Reads the user id at a position from the current list; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public String getUserId(int position){
        return userLiker.get(position).getUserId();
    }

    /**
     * Sends the follow request only when a network is reported. Otherwise it shows the offline
     * dialog. A follow that is not recorded (offline, an error answer or a failed call) is taken
     * back from its rows, which show their button again.
     */
    public void postFollow(Follow follow){
        if(Utils.isNetworkAvailable(context)) {

            new RestClient(Constants.BASE_URL, context).get()
                    .follow(follow)
                    .enqueue(new Callback<String>() {

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // A non-2xx response goes through onFailure with a null throwable, so
                            // the flags are cleared as for a network failure.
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
     * Clears the flag on every non-null entry whose user id matches the follow id, then rebinds
     * all rows.
     */
    private void followNotRecorded(Follow follow) {
        for (UserWithLikes entry : userLiker) {
            if (entry != null && follow.getFollowId().equals(entry.getUserId()))
                entry.setFollowed(false);
        }
        notifyDataSetChanged();
    }

    /**
     * No R.id.item view is looked up here, which is why clicks are bound to the picture and the
     * name instead.
     */
    public class LikesViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName, tvFullName;
        CircleImageView ivUserDisplayPicture;
        ImageButton btnFollow;

        public LikesViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);

        }

        private void initViews(View itemView) {

            ivUserDisplayPicture = itemView.findViewById(R.id.ivUserDisplayPicture);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            btnFollow = itemView.findViewById(R.id.btnFollow);
            tvFullName = itemView.findViewById(R.id.tvFullName);

        }
    }
}

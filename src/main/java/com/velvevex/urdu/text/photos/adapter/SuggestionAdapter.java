/*
 * Shows suggested users as cards with a name, a picture and a follow button, and turns taps into a
 * profile screen or a follow request. Binding picks the button's visibility from whether the entry
 * is the signed-in user or already followed. A follow tap builds the request from the signed-in
 * user's stored settings, marks the entry followed at once, and hands the request to postFollow.
 * postFollow sends it over Retrofit and, when the follow is not recorded, clears the mark through
 * followNotRecorded and redraws the list. postUnFollow sends an unfollow but changes no entry.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.activities.UserProfileActivity;
import com.velvevex.urdu.text.photos.models.Search;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.Follow;
import com.velvevex.urdu.text.photos.restmodels.UnFollow;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    private Context context;

    /**
     * Held by reference and read by binding, the follow rollback and getFollower, so changes the
     * caller makes to this list show here too.
     */
    ArrayList<Search> searchList;

    public SuggestionAdapter(ArrayList<Search> searchList, Context context) {
        this.searchList = searchList;
        this.context = context;
    }

    /**
     * Only swaps the reference; the caller must call a notify method for the new entries to be
     * drawn.
     */
    public void setData(ArrayList<Search> searchList) {
        this.searchList = searchList;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View feedView = layoutInflater.inflate(R.layout.item_suggestion, parent, false);
        return new SuggestionViewHolder(feedView);
    }


    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        final Search search = searchList.get(position);
        holder.txtFullName.setText(search.getFullName());

        // The signed-in user's own card keeps the button's space with INVISIBLE, while a followed
        // user's card drops that space with GONE.
        if (search.get_id().equals(SettingManager.getUserId(context))) {
            holder.btnFollow.setVisibility(View.INVISIBLE);
        } else if (search.isFollowed()) {
            holder.btnFollow.setVisibility(View.GONE);
        } else {
            holder.btnFollow.setVisibility(View.VISIBLE);
        }
        // With no picture, no load is started; a load still going is cleared and the placeholder
        // shown, so the recycled card does not keep the previous user's image.
        if (search.getDisplayPicture() != null) {
            if (search.get_id().equals(SettingManager.getUserId(context))) {
                // For the signed-in user the query is the stored picture version, so the URL, and
                // with it the cached image, changes only when that version changes.
                Glide.with(context).load(Constants.BUCKET_BASE_URL + search.getDisplayPicture() + "?" + SettingManager.getUserPictureVersion(context)).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgDisplayPicture);
            } else {
                // Other users' pictures get a query that rises by one every 1,800,000 ms (30
                // minutes): at 3,600,000 ms it is 2 and at 5,399,999 ms still 2, so a new URL
                // comes up at most once per half hour.
                Glide.with(context).load(Constants.BUCKET_BASE_URL + search.getDisplayPicture() + "?" + String.valueOf(System.currentTimeMillis() / 1800000L)).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgDisplayPicture);
            }
        } else {
            Glide.clear(holder.imgDisplayPicture);
            holder.imgDisplayPicture.setImageResource(R.mipmap.ic_launcher);
        }
        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Follow follow = new Follow();
                follow.setUserId(SettingManager.getUserId(context));
                follow.setDisplayPicture(SettingManager.getUserPictureURL(context));
                follow.setFollowId(search.get_id());
                follow.setFullName(SettingManager.getUserFullName(context));
                // The entry is marked followed and the button hidden before the request is
                // handed off; postFollow takes the mark back when the follow is not recorded.
                searchList.get(position).setFollowed(true); // now followed
                holder.btnFollow.setVisibility(View.GONE);
                postFollow(follow);
            }
        });

        // Opening a profile passes the tapped entry's id, picture, user name and full name as a
        // UserProfileInfo extra named "info".
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileInfo info = new UserProfileInfo();
                info.setUserId(search.get_id());
                info.setUserDisplayPicture(search.getDisplayPicture());
                info.setUserName(search.getUserName());
                info.setFullName(search.getFullName());
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("info", info);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    /**
     * Throws for a position outside the list, as ArrayList.get does.
     */
    public Search getFollower(int pos) {
        return searchList.get(pos);
    }

    /**
     * The response body is ignored. Without a network connection nothing is sent and a dialog is
     * shown instead. A follow that is not recorded (offline, an error answer or a failed call) is
     * taken back from its cards, which show their button again.
     */
    public void postFollow(Follow follow) {
        if (Utils.isNetworkAvailable(context)) {
            RestClient restClient = new RestClient(Constants.BASE_URL, context);
            restClient.get().follow(follow).enqueue(new Callback<String>() {
                @Override
                public void onResponse(final Call<String> call, final Response<String> response) {
                    // A non-2xx answer goes to the same onFailure as a failed call; onFailure does
                    // not read the throwable, so null is passed.
                    if (!response.isSuccessful())
                        onFailure(call, null);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    followNotRecorded(follow);
                    Toast.makeText(context, "Error while following", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            followNotRecorded(follow);
            Utils.internetNotAvailableDialouge(context);
        }
    }

    /**
     * Clears the followed mark on every entry with the followed id, so duplicate cards of one user
     * are all reset, and skips null entries. The whole list is redrawn because the matching
     * positions are not kept.
     */
    private void followNotRecorded(Follow follow) {
        for (Search entry : searchList) {
            if (entry != null && follow.getFollowId().equals(entry.get_id()))
                entry.setFollowed(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike postFollow, no entry is marked and nothing is taken back; a success answer is ignored
     * and a failed call only shows a toast.
     */
    public void postUnFollow(UnFollow follow) {
        if (Utils.isNetworkAvailable(context)) {
            RestClient restClient = new RestClient(Constants.BASE_URL, context);
            restClient.get().unFollow(follow).enqueue(new Callback<String>() {
                @Override
                public void onResponse(final Call<String> call, final Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Toast.makeText(context, "Error while UnFollowing", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Utils.internetNotAvailableDialouge(context);
        }
    }

    /**
     * Looks up the card's views once so binding can reuse them each time the card is recycled.
     */
    public class SuggestionViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDisplayPicture;
        TextView txtFullName;
        ImageButton btnFollow;
        CardView item;

        public SuggestionViewHolder(View v) {
            super(v);
            imgDisplayPicture = v.findViewById(R.id.ivUserDisplayPicture);
            txtFullName = v.findViewById(R.id.tvFullName);
            btnFollow = v.findViewById(R.id.btnFollow);
            item = v.findViewById(R.id.item);

        }
    }
}

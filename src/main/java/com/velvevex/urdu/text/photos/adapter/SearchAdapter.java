/*
 * Shows search results as follow rows with a picture, user name, full name and follow button.
 * Tapping a row opens UserProfileActivity with a UserProfileInfo built from the result. Tapping
 * follow marks every entry with that id as followed, redraws, and sends the follow through
 * RestClient. postFollow and followNotRecorded share the adapter's list, so a follow that fails or
 * cannot be sent is taken back from the same rows that were marked.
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
import com.velvevex.urdu.text.photos.models.Search;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.Follow;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    /**
     * Click handlers and followNotRecorded read this field when they run, so they see whichever
     * list setData last stored.
     */
    ArrayList<Search> SearchList;
    private Context context;


    public SearchAdapter(ArrayList<Search> list, Context context) {
        this.SearchList = list;
        this.context = context;
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller must request a redraw.
     */
    public void setData(ArrayList<Search> list) {
        this.SearchList = list;
    }


    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewgroup, int viewType) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_follow, viewgroup, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchViewHolder viewHolder, final int i) {

        final Search search = SearchList.get(i);
        viewHolder.txtUserName.setText(search.getUserName());
        viewHolder.txtFullName.setText(search.getFullName());
        // A followed user has the button removed from the layout.
        if (search.isFollowed()) {
            viewHolder.btnFollow.setVisibility(View.GONE);
        } else {
            viewHolder.btnFollow.setVisibility(View.VISIBLE);
        }
        // The signed-in user's own row keeps the button's space but hides it, so that row cannot
        // be followed.
        if (search.get_id().equals(SettingManager.getUserId(context))) {
            viewHolder.btnFollow.setVisibility(View.INVISIBLE);
        }
        // With no picture, a load still going is cleared and the placeholder shown, so the
        // recycled holder does not keep the previous user's image.
        if (search.getDisplayPicture() != null) {
            // The signed-in user's picture uses the stored picture version as its query, so it is
            // fetched again when that version changes.
            if (search.get_id().equals(SettingManager.getUserId(context)))
                Glide.with(context)
                        .load(Constants.BUCKET_BASE_URL + search.getDisplayPicture()+"?"+SettingManager.getUserPictureVersion(context))
                        .placeholder(R.mipmap.ic_launcher)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(viewHolder.imgDisplayPicture);
            else {
                // Other pictures use the current time divided into 30-minute buckets (1000 * 60 *
                // 30 ms). The URL, and with it the cached image, therefore changes once every half
                // hour.
                Glide.with(context)
                        .load(Constants.BUCKET_BASE_URL + search.getDisplayPicture() + "?" + System.currentTimeMillis() / (1000 * 60 * 30))
                        .placeholder(R.mipmap.ic_launcher)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(viewHolder.imgDisplayPicture);
            }
        } else {
            Glide.clear(viewHolder.imgDisplayPicture);
            viewHolder.imgDisplayPicture.setImageResource(R.mipmap.ic_launcher);
        }

        viewHolder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry with the same id is marked as followed before the request is sent;
                // postFollow undoes the mark if the follow is not recorded. Null entries fail
                // instanceof and are skipped.
                for (int i = 0; i < SearchList.size(); i++) {
                    if (SearchList.get(i) instanceof Search) {
                        if (SearchList.get(i).get_id().equals(search.get_id()))
                            SearchList.get(i).setFollowed(true);
                    }
                }
                // The request carries the signed-in user's id, picture and name, plus the id being
                // followed.
                Follow follow = new Follow();
                follow.setUserId(SettingManager.getUserId(context));
                follow.setDisplayPicture(SettingManager.getUserPictureURL(context));
                follow.setFollowId(search.get_id());
                follow.setFullName(SettingManager.getUserFullName(context));
                postFollow(follow);

                // Redraws right away, so marked rows hide their button before the server answers.
                SearchAdapter.this.notifyDataSetChanged();

            }
        });
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id, picture, user name and full name are passed on to the profile
                // screen.
                UserProfileInfo userProfileInfo = new UserProfileInfo();
                userProfileInfo.setUserId(search.get_id());
                userProfileInfo.setUserDisplayPicture(search.getDisplayPicture());
                userProfileInfo.setUserName(search.getUserName());
                userProfileInfo.setFullName(search.getFullName());
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("info", userProfileInfo);
                context.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        return SearchList.size();
    }


    public class SearchViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgDisplayPicture;
        TextView txtUserName;
        TextView txtFullName;
        ImageButton btnFollow;
        LinearLayout item;

        public SearchViewHolder(View view) {
            super(view);
            imgDisplayPicture = view.findViewById(R.id.ivUserDisplayPicture);
            txtUserName = view.findViewById(R.id.tvUserName);
            txtFullName = view.findViewById(R.id.tvFullName);
            btnFollow = view.findViewById(R.id.btnFollow);
            item = view.findViewById(R.id.item);

        }
    }

    /**
     * Returns the entry at that position in the current list.
     */
    public Search getFollower(int position) {
        return SearchList.get(position);
    }


    /**
     * With no network, only the dialog is shown. The response body is ignored. A follow that is
     * not recorded (offline, an HTTP error status or a transport failure) is taken back from its
     * rows, which show their button again.
     */
    public void postFollow(Follow follow) {
        if (Utils.isNetworkAvailable(context)) {
            new RestClient(Constants.BASE_URL, context).get().follow(follow).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A non-2xx status goes down the same path as a transport failure, with a null
                    // Throwable.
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
     * Clears the followed mark on every non-null entry with the followed id and redraws, so those
     * rows show their button again.
     */
    private void followNotRecorded(Follow follow) {
        for (Search entry : SearchList) {
            if (entry != null && follow.getFollowId().equals(entry.get_id()))
                entry.setFollowed(false);
        }
        notifyDataSetChanged();
    }

}

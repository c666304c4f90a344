package com.velvevex.urdu.text.photos.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.adapter.LikesAdapter;
import com.velvevex.urdu.text.photos.models.UserWithLikes;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.SinglePostRequest;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.ArrayList;

/**
 * Lists the people who liked the post given as "postId"; a row follows that person or opens
 * their profile (LikesAdapter).
 */
public class LikeActivity extends BaseActivityVelvevex {

    RecyclerView rvLikes;
    ProgressBar pbLikes;
    TextView txtNoLikes;
    LikesAdapter likesAdapter;
    ArrayList<UserWithLikes> likers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.likes);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        rvLikes = findViewById(R.id.rvLikes);
        pbLikes = findViewById(R.id.pbLikes);
        txtNoLikes = findViewById(R.id.txtNoLikes);
        rvLikes.setLayoutManager(new LinearLayoutManager(this));
        likesAdapter = new LikesAdapter(likers, this);
        rvLikes.setAdapter(likesAdapter);
        String postId = getIntent().getStringExtra("postId");
        if (postId != null) {
            getLikers(postId);
        }
    }

    private void getLikers(String postId) {
        SinglePostRequest data = new SinglePostRequest();
        data.setPostId(postId);
        loadList(new RestClient(Constants.BASE_URL, this).get().getPostLikes(data), "likes", UserWithLikes[].class, likers, likesAdapter, pbLikes, txtNoLikes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

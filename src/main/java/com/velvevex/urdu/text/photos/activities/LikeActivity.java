package com.velvevex.urdu.text.photos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.adapter.LikesAdapter;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.UserWithLikes;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.SinglePostRequest;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the people who liked the post given as "postId"; a row follows that person or opens
 * their profile (LikesAdapter).
 */
public class LikeActivity extends AppCompatActivity {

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
        if (!Utils.isNetworkAvailable(this)) {
            Utils.internetNotAvailableDialouge(this);
            return;
        }
        SinglePostRequest data = new SinglePostRequest();
        data.setPostId(postId);
        Call<String> call = new RestClient(Constants.BASE_URL, this).get().getPostLikes(data);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                pbLikes.setVisibility(View.GONE);
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(response.body());
                    JSONArray array = answer.optJSONArray("likes");
                    if (array == null) {
                        // As the other screens do: an expired token sends the person to sign-in.
                        if (getString(R.string.jwt_expired).equals(answer.optString("message"))) {
                            Toast.makeText(LikeActivity.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LikeActivity.this, GooglePlusSignIn.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                        return;
                    }
                    likers.addAll(Arrays.asList(new Gson().fromJson(array.toString(), UserWithLikes[].class)));
                    likesAdapter.notifyDataSetChanged();
                    txtNoLikes.setVisibility(likers.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinallyFail() {
                pbLikes.setVisibility(View.GONE);
                Toast.makeText(LikeActivity.this, "Please check your Internet", Toast.LENGTH_SHORT).show();
            }
        });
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

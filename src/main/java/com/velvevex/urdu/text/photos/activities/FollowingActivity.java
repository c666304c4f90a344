/*
 * Shows a paged list of the accounts followed by the user id passed in the "currentUserId" extra,
 * reusing the followers layout. Each onResume empties followingLists and calls followingList,
 * which picks the signed-in user's own endpoint or the other-user endpoint. A reply's "followings"
 * array is parsed with Gson and appended to followingLists. The first page attaches the shared
 * adapter and an endless-scroll listener that calls followingList again for later pages, each
 * keyed by the _id of the last loaded entry. A reply without that array is checked for the
 * token-expired message, which sends the user to sign in.
 */
package com.velvevex.urdu.text.photos.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.adapter.FollowingAdapter;
import com.velvevex.urdu.text.photos.endlessrecycle.EndlessRecyclerViewScrollListenerReplica;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.FollowingList;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.GetMyFollowList;
import com.velvevex.urdu.text.photos.restmodels.UserFollowingList;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FollowingActivity extends AppCompatActivity {

    Context context;
    /**
     * Backing list for followingAdapter; pages are appended here, and onResume empties it so
     * paging restarts at cursor "0".
     */
    ArrayList<FollowingList> followingLists;
    FollowingAdapter followingAdapter;
    RecyclerView recyclerView;
    LinearLayout loadMoreProgressBar;
    /**
     * Paging cursor: "0" requests the first page, otherwise the _id of the last entry shown; it
     * also tells the reply handlers whether this was the first page.
     */
    String lastId = "";
    ProgressBar pbMain;
    Toolbar toolbar;
    ActionBar actionBar;
    TextView txtZero;
    Intent intent;
    /**
     * Profile whose following list is shown; it stays empty when the extra is missing, and then
     * followingList sends nothing.
     */
    String currentUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the followers layout, so the ids looked up in initUI are the same; only the
        // toolbar title and the empty-list text differ.
        setContentView(R.layout.activity_followers);
        initData();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the request sets the adapter count to zero, so the cursor becomes "0"
        // and the reply goes through setUpFollower again.
        if(followingLists.size()>0){
            followingLists.clear();
            followingAdapter.notifyDataSetChanged();
        }
        this.pbMain.setVisibility(View.VISIBLE);
        followingList();
    }

    private void initData() {
        context = this;
        intent = getIntent();
        // The null checks keep currentUserId non-null for the equals call in followingList.
        if(intent != null && intent.hasExtra("currentUserId") && intent.getStringExtra("currentUserId")!=null) {
            currentUserId = intent.getStringExtra("currentUserId");
        }
        followingLists = new ArrayList<>();
        // One adapter serves the whole life of the screen; setUpFollower attaches this same
        // instance instead of creating a new one.
        followingAdapter = new FollowingAdapter(followingLists,this);
    }

    private void initUI() {
        recyclerView = findViewById(R.id.rvFollow);
        this.loadMoreProgressBar = findViewById(R.id.lyoutLoadMore);
        this.pbMain = findViewById(R.id.pbMain);
        txtZero = findViewById(R.id.txtZero);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Following");
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if(actionBar!=null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * The signed-in user's own id uses the my-following endpoint. Any other id goes through
     * getUserFollowingList, which requests that user's following list.
     */
    private void followingList(){
        // An empty id sends no request.
        if(!currentUserId.isEmpty()) {
            if (currentUserId.equals(SettingManager.getUserId(context))) {
                getMyFollowingList();
            } else {
                getUserFollowingList();
            }
        }
    }
    public void getMyFollowingList() {
        if (Utils.isNetworkAvailable(this)) {
            int size = followingAdapter.getItemCount();
            if (size > 0) {
                // Cursor example: with 12 entries loaded, the _id of item 11 is sent; with none
                // loaded, "0" is sent.
                lastId = followingAdapter.getFollowing(size - 1).get_id();
            } else  {
                lastId = "0";
            }
            GetMyFollowList model = new GetMyFollowList();
            // myId is currentUserId, which on this branch equals the stored signed-in id.
            model.setMyId(currentUserId);
            model.setLastId(lastId);
            Call<String> call = new RestClient(Constants.BASE_URL,context).get().getMyFollowingList(model);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    // Spinners are hidden as soon as any response arrives, before the body is
                    // checked.
                    pbMain.setVisibility(View.GONE);
                    loadMoreProgressBar.setVisibility(View.GONE);
                    if(response.body()!=null) {
                        JSONArray jsonArray =null;
                        try {
                            String myResponse = response.body();
                            JSONObject jsonObject = new JSONObject(myResponse);
                            jsonArray = jsonObject.getJSONArray("followings");
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonArray != null) {
                            Gson gson = new Gson();
                            List<FollowingList> followingListList = Arrays.asList(gson.fromJson(jsonArray.toString(),FollowingList[].class));
                            // Rows are appended before being marked, but followingLists holds
                            // references to the same objects, so setting the flag below also
                            // applies to the shown list.
                            followingLists.addAll(followingListList);
                            if (followingListList.size() > 0) {
                                // everyone in my own following list is followed by me
                                for(int i = 0;i < followingListList.size() ;i++){
                                    followingListList.get(i).setFollowed(true);
                                }
                                // lastId still "0" means this was the first page, so the
                                // RecyclerView is set up; later pages only notify the attached
                                // adapter.
                                if (lastId.equals("0")) {
                                    setUpFollower(followingLists);
                                } else {
                                    followingAdapter.notifyDataSetChanged();
                                }
                            }
                            // Only an empty first page leaves the list empty here, since later
                            // pages only append.
                            if (followingLists.size() <= 0) {
                                txtZero.setText("0 Following");
                                txtZero.setVisibility(View.VISIBLE);
                            }
                        }
                        else{
                            // no list in the response: check whether the session token expired
                            try {
                                String myResponse = response.body();
                                JSONObject jsonObject = new JSONObject(myResponse);
                                String message = jsonObject.getString("message");
                                // Only the jwt_expired message leads to sign-in; a body without
                                // "message" makes getString throw, which the catch below absorbs.
                                if (message!=null && message.equals(getString(R.string.jwt_expired))) {
                                    Toast.makeText(FollowingActivity.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(FollowingActivity.this, GooglePlusSignIn.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // finish() removes this screen so it is not left underneath
                                    // the sign-in screen.
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Failure handling is left to CallbackWithRetry.
                    super.onFailure(call, t);
                }

                @Override
                public void onFinallyFail() {
                    // Clears both spinners so neither stays visible after the request gives up.
                    pbMain.setVisibility(View.GONE);
                    loadMoreProgressBar.setVisibility(View.GONE);
                }
            });
        } else {
            Utils.internetNotAvailableDialouge(this);
        }
    }


    private void setUpFollower(ArrayList<FollowingList> followingLists) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        // Unlike the followers screen, the adapter from initData is kept and only handed the list
        // through setData.
        followingAdapter.setData(followingLists);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(followingAdapter);
        // Removing earlier listeners leaves a single endless-scroll listener even though every
        // resume's first page comes back here.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListenerReplica(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                Log.i("loadMore", "Loading" + page + "  " + totalItemsCount);
                // Fewer than 10 entries means the first page was not full, so paging stops; at 10
                // or more, the next page is requested from the last entry's _id.
                if(followingLists.size()>= 10) {
                    loadMoreProgressBar.setVisibility(View.VISIBLE);
                        followingList();
                }
            }
        });

    }

    private void getUserFollowingList() {
        if (Utils.isNetworkAvailable(this)) {
            int size = followingAdapter.getItemCount();
            if (size > 0) {
                // Same cursor rule as getMyFollowingList: the last entry's _id, or "0" for an
                // empty adapter.
                lastId = followingAdapter.getFollowing(size - 1).get_id();
            } else {
                lastId = "0";
            }
            // With no stored signed-in id, no request is sent and pbMain is hidden again.
            if(!SettingManager.getUserId(this).isEmpty()) {
                UserFollowingList model = new UserFollowingList();
                model.setMyId(SettingManager.getUserId(this));
                model.setLastId(lastId);
                // userId names the profile being viewed, while myId is the signed-in user making
                // the request.
                model.setUserId(currentUserId);
                Call<String> call = new RestClient(Constants.BASE_URL, context).get().getUserFollowingList(model);
                call.enqueue(new CallbackWithRetry<String>(call) {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        // Spinners go away on any response, before the body is parsed.
                        pbMain.setVisibility(View.GONE);
                        loadMoreProgressBar.setVisibility(View.GONE);
                        if (response.body() != null) {
                            JSONArray jsonArray = null;
                            try {
                                String myResponse = response.body();
                                JSONObject jsonObject = new JSONObject(myResponse);
                                jsonArray = jsonObject.getJSONArray("followings");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonArray != null) {
                                Gson gson = new Gson();
                                List<FollowingList> followingListList = Arrays.asList(gson.fromJson(jsonArray.toString(), FollowingList[].class));
                                // Unlike the own list, these entries are not marked as followed
                                // here; their follow state comes from the server data as parsed.
                                followingLists.addAll(followingListList);
                                if (followingListList.size() > 0) {
                                    if (lastId.equals("0")) {
                                        // First page attaches the adapter and scroll listener;
                                        // later pages only notify it.
                                        setUpFollower(followingLists);
                                    } else {
                                        followingAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Shown only when the first page itself was empty.
                                if (followingLists.size() <= 0) {
                                    txtZero.setText("0 Following");
                                    txtZero.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // no list in the response: check whether the session token expired
                                try {
                                    String myResponse = response.body();
                                    JSONObject jsonObject = new JSONObject(myResponse);
                                    String message = jsonObject.getString("message");
                                    // Only the jwt_expired message triggers sign-in; a missing
                                    // "message" key throws and is caught below.
                                    if (message != null && message.equals(getString(R.string.jwt_expired))) {
                                        Toast.makeText(FollowingActivity.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(FollowingActivity.this, GooglePlusSignIn.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onFinallyFail() {
                        pbMain.setVisibility(View.GONE);
                        loadMoreProgressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                pbMain.setVisibility(View.GONE);
            }
        } else {
            // No network: a dialog is shown and no request is sent, so pbMain, made visible in
            // onResume, is not hidden here.
            Utils.internetNotAvailableDialouge(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow sets the same result as Back before closing the screen.
        if (item.getItemId() == android.R.id.home) {
            onReturn();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        onReturn();
        super.onBackPressed();
    }

    /**
     * Reports RESULT_OK to the caller with an intent naming UserProfileActivity that carries no
     * extras.
     */
    private void onReturn() {
        Intent intent = new Intent(this, UserProfileActivity.class);
        setResult(Activity.RESULT_OK, intent);
    }
}

/*
 * Shows a paged list of the followers of the user id passed in the "currentUserId" extra, fetching
 * pages from the server as the list scrolls. Each onResume empties followLists and starts again
 * from cursor "0", and getFollowers then picks the signed-in user's own endpoint or the other-user
 * endpoint. A response's "followers" array is parsed with Gson and appended to followLists. The
 * first page builds the RecyclerView and an endless-scroll listener, which calls getFollowers
 * again for each later page, keyed by the _id of the last loaded follower. A response without that
 * array is checked for the token-expired message, which sends the user to sign in.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.adapter.FollowAdapter;
import com.velvevex.urdu.text.photos.endlessrecycle.EndlessRecyclerViewScrollListenerReplica;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.FollowList;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.GetMyFollowList;
import com.velvevex.urdu.text.photos.restmodels.GetUserFollowers;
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

public class FollowersActivity extends AppCompatActivity {

    Context context;
    /**
     * Backing list for the adapter; pages are appended here and the adapter is notified, and
     * onResume empties it so paging restarts from the first page.
     */
    ArrayList<FollowList> followLists;
    RecyclerView recyclerView;
    LinearLayout loadMoreProgressBar;
    /**
     * Paging cursor sent to the server: "0" asks for the first page, otherwise it is the _id of
     * the last follower shown. Callbacks compare it with the value they sent, so it must only
     * change when a new request is built.
     */
    String lastId = "";
    ProgressBar pbMain;
    Toolbar toolbar;
    ActionBar actionBar;
    FollowAdapter followAdapter;
    TextView txtZero;
    /**
     * Id of the profile whose followers are listed; it stays empty when the extra is missing, and
     * then no request is made.
     */
    String currentUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
        initData();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from the first page: clearing the list brings the adapter count to
        // zero, so the next request sends cursor "0" and its reply rebuilds the RecyclerView
        // through setUpFollower.
        this.pbMain.setVisibility(View.VISIBLE);
        if(followLists.size()>0){
            followLists.clear();
            followAdapter.notifyDataSetChanged();
        }
        getFollowers();
    }

    private void initData() {
        context = this;
        followLists = new ArrayList<>();
        // Both checks keep currentUserId non-null, so the equals calls in getFollowers cannot
        // throw.
        if(getIntent().hasExtra("currentUserId")&&getIntent().getStringExtra("currentUserId")!=null) {
            currentUserId = getIntent().getStringExtra("currentUserId");
        }
        // Created before any view exists, so that onResume can notify it and the fetch methods can
        // read its item count before the first page arrives; setUpFollower later replaces it with
        // a new adapter.
        followAdapter = new FollowAdapter(followLists,this);
    }

    private void initUI() {
        recyclerView = findViewById(R.id.rvFollow);
        this.loadMoreProgressBar = findViewById(R.id.lyoutLoadMore);
        this.pbMain = findViewById(R.id.pbMain);
        txtZero = findViewById(R.id.txtZero);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Followers");
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if(actionBar!=null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    private void getFollowers(){
        // An empty id sends no request at all.
        if(currentUserId.equals(""))return;
        // Comparing with the stored signed-in id chooses the endpoint: the own list sends only
        // myId, while another user's list also sends userId.
        if(currentUserId.equals(SettingManager.getUserId(context))) {
            getMyFollowersList();
        }else{
            getUserFollowersList();
        }
    }
    public void getMyFollowersList() {
        if (Utils.isNetworkAvailable(this)) {
            // Cursor example: with 10 followers loaded, the _id of item 9 is sent; with none
            // loaded, "0" asks for the first page.
            int size = followAdapter.getItemCount();
            if (size > 0) {
                lastId = followAdapter.getFollower(size - 1).get_id();
            } else  {
                lastId = "0";
            }
            GetMyFollowList model = new GetMyFollowList();
            model.setMyId(SettingManager.getUserId(context));
            model.setLastId(lastId);
            // A page whose cursor is no longer lastId was asked for before a resume started the
            // list over, and is dropped.
            final String sentLastId = lastId;
            Call<String> call = new RestClient(Constants.BASE_URL,context).get().getMyFollwersList(model);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (!sentLastId.equals(lastId)) return;
                    Log.i("abc","abc");
                    if(response.body()!=null) {
                        JSONArray jsonArray =null;
                        try {
                            String myResponse = response.body();
                            JSONObject jsonObject = new JSONObject(myResponse);
                            jsonArray = jsonObject.getJSONArray("followers");
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonArray != null) {
                            Gson gson = new Gson();
                            // Gson maps the array onto FollowList[]; an empty array gives a size-0
                            // list, which adds nothing and leaves the rows already shown
                            // untouched.
                            List<FollowList> followListList = Arrays.asList(gson.fromJson(jsonArray.toString(),FollowList[].class));
                            if (followListList.size() > 0) {
                                followLists.addAll(followListList);
                                // lastId still "0" means this reply is the first page, so the
                                // layout manager, adapter and scroll listener are set up; later
                                // pages only notify the adapter already attached.
                                if (lastId.equals("0")) {
                                    setUpFollower(followLists);
                                } else {
                                    followAdapter.notifyDataSetChanged();
                                }
                            }
                            // Reached with an empty list only when the first page came back empty,
                            // because later pages only append.
                            if (followLists.size() <= 0) {
                                txtZero.setText("0 followers");
                                txtZero.setVisibility(View.VISIBLE);
                            }
                        }
                        else{
                            // no list in the response: check whether the session token expired
                            try {
                                String myResponse = response.body();
                                JSONObject jsonObject = new JSONObject(myResponse);
                                String message = jsonObject.getString("message");
                                // Only a message equal to the jwt_expired string resource sends
                                // the user to sign in; JSONObject.getString throws when "message"
                                // is absent, and the catch below absorbs that.
                                if (message!=null && message.equals(getString(R.string.jwt_expired))) {
                                    Toast.makeText(FollowersActivity.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(FollowersActivity.this, GooglePlusSignIn.class);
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
                        // Both spinners are hidden after any readable body, whether rows were
                        // added or not.
                        pbMain.setVisibility(View.GONE);
                        loadMoreProgressBar.setVisibility(View.GONE);
                    } else {
                        // A null body, which Retrofit gives for a non-success HTTP status, is
                        // treated as a final failure so the spinners are still hidden.
                        onFinallyFail();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Failure handling is left to CallbackWithRetry.
                    super.onFailure(call, t);
                }

                @Override
                public void onFinallyFail() {
                    pbMain.setVisibility(View.GONE);
                    loadMoreProgressBar.setVisibility(View.GONE);
                }
            });
        } else {
            Utils.internetNotAvailableDialouge(this);
        }
    }
    public void getUserFollowersList() {
        if (Utils.isNetworkAvailable(this)) {
            int size = followAdapter.getItemCount();
            if (size > 0) {
                // The cursor is the _id of the last follower in followLists, or "0" when the
                // adapter is empty.
                lastId = followAdapter.getFollower(followLists.size() - 1).get_id();
            } else {
                lastId = "0";
            }
            GetUserFollowers model = new GetUserFollowers();
            model.setMyId(SettingManager.getUserId(context));
            // Unlike the own-list request, this also sends userId, the profile being viewed, with
            // myId set to the signed-in user.
            model.setUserId(currentUserId);
            model.setLastId(lastId);
            final String sentLastId = lastId;
            Call<String> call = new RestClient(Constants.BASE_URL,context).get().getUserFollowersList(model);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    // Same stale-page guard as in getMyFollowersList: a reply to a request built
                    // before the list was restarted is ignored.
                    if (!sentLastId.equals(lastId)) return;
                    if(response.body()!=null) {
                        JSONArray jsonArray =null;
                        try {
                            String myResponse = response.body();
                            JSONObject jsonObject = new JSONObject(myResponse);
                            jsonArray = jsonObject.getJSONArray("followers");
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonArray != null) {
                            Gson gson = new Gson();
                            List<FollowList> followListList = Arrays.asList(gson.fromJson(jsonArray.toString(),FollowList[].class));
                            if (followListList.size() > 0) {
                                followLists.addAll(followListList);
                                // First page attaches the RecyclerView; later pages only refresh
                                // the adapter.
                                if (lastId.equals("0")) {
                                    setUpFollower(followLists);
                                } else {
                                    followAdapter.notifyDataSetChanged();
                                }
                            }
                            if (followLists.size() <= 0) {
                                txtZero.setText("0 followers");
                                txtZero.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // no list in the response: check whether the session token expired
                            try {
                                String myResponse = response.body();
                                JSONObject jsonObject = new JSONObject(myResponse);
                                String message = jsonObject.getString("message");
                                if (message != null && message.equals(getString(R.string.jwt_expired))) {
                                    Toast.makeText(FollowersActivity.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(FollowersActivity.this, GooglePlusSignIn.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        pbMain.setVisibility(View.GONE);
                        loadMoreProgressBar.setVisibility(View.GONE);
                    } else {
                        onFinallyFail();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.i("abc","abc");
                    super.onFailure(call, t);
                }

                @Override
                public void onFinallyFail() {
                    pbMain.setVisibility(View.GONE);
                    loadMoreProgressBar.setVisibility(View.GONE);
                }
            });
        } else {
            Utils.internetNotAvailableDialouge(this);
        }
    }


    /**
     * Builds a fresh layout manager and a new adapter over followLists and attaches them. Clearing
     * scroll listeners first leaves exactly one endless-scroll listener, even though each resume's
     * first page calls this again.
     */
    private void setUpFollower(ArrayList<FollowList> followLists) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // 300 px of extra layout space lays out rows beyond the visible area ahead of
                // scrolling.
                return 300;
            }
        };
        recyclerView.setLayoutManager(mLayoutManager);
        followAdapter = new FollowAdapter(followLists, this);
        followAdapter.setData(followLists);
        recyclerView.setAdapter(followAdapter);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListenerReplica(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                Log.i("loadMore", "Loading" + page + "  " + totalItemsCount);
                // Fewer than 10 rows means the first page was not full, so no further request is
                // made; at 10 or more, getFollowers fetches the next page using the last row's _id
                // as cursor.
                if(followLists.size()>=10) {
                    loadMoreProgressBar.setVisibility(View.VISIBLE);
                    getFollowers();
                }
            }
        });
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

/*
 * Shows a paged list of users and lets the user search it from the toolbar. On create it loads a
 * default list with getUsersList; submitting a query sets isSearched and pages by keyword with
 * getSearchList instead. Both loaders build a cursor from the last adapter row, append parsed rows
 * to the shared searchList, and on a first page rebuild the adapter through setUpFollower.
 * setUpFollower's endless scroll listener calls back into whichever loader matches the mode. A
 * request that fails shows an indefinite retry snackbar that re-runs the current loader, and a
 * reconnect while that snackbar is shown does the same.
 */
package com.velvevex.urdu.text.photos.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.adapter.SearchAdapter;
import com.velvevex.urdu.text.photos.connectivity.ConnectivityReceiver;
import com.velvevex.urdu.text.photos.endlessrecycle.EndlessRecyclerViewScrollListener;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.Search;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.GetSearch;
import com.velvevex.urdu.text.photos.restmodels.GetSearchByName;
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

public class SearchActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    Toolbar toolbar;
    ActionBar actionBar;
    Context context;
    TextView txtZero;
    RecyclerView recyclerView;
    ArrayList<Search> searchList;
    SearchAdapter searchAdapter;
    private Snackbar snackbar;
    LinearLayout loadMoreProgressBar;
    ProgressBar pbMain;
    /**
     * Paging cursor sent with each request. "0" marks a first page, which makes the response
     * handler rebuild the adapter rather than just notify it.
     */
    String lastId = "";
    /**
     * Stays "" unless the launching intent carries a non-null "currentUserId" extra.
     */
    String currentUserId = "";
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;
    /**
     * Query text that getSearchList sends. Each submit sets it before the request starts.
     */
    private String keyWord = "";
    /**
     * Set true on the first submit and not reset in this class. From then on it routes paging and
     * retry to getSearchList, and getUsersList responses are dropped.
     */
    private boolean isSearched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initData must come first, because initUI ends by calling getUsersList, which reads
        // searchAdapter and searchList.
        initData();
        initUI();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        context = SearchActivity.this;
        searchList = new ArrayList<>();

        if (getIntent().hasExtra("currentUserId") && getIntent().getStringExtra("currentUserId") != null) {
            currentUserId = getIntent().getStringExtra("currentUserId");
        }
        // Placeholder adapter over searchList, so the loaders can measure the list before
        // setUpFollower has run.
        searchAdapter = new SearchAdapter(searchList, SearchActivity.this);
    }


    private void initUI() {
        recyclerView = findViewById(R.id.rvFollow);
        loadMoreProgressBar = findViewById(R.id.lyoutLoadMore);
        pbMain = findViewById(R.id.pbMain);
        txtZero=findViewById(R.id.txtZero);

        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle(R.string.search);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // Main spinner for the first load. Every path of the response handler that runs hides it
        // again.
        pbMain.setVisibility(View.VISIBLE);
        getUsersList();
    }

    public void getSearchList() {
        if (Utils.isNetworkAvailable(SearchActivity.this)) {
            // The cursor is the _id of the last shown row, or "0" when there are none. For
            // example, with 12 rows it is the id at index 11.
            if (searchAdapter.getItemCount() > 0) {
                int lstPos = searchAdapter.getItemCount();
                lastId = searchAdapter.getFollower(lstPos - 1).get_id();
            } else {
                lastId = "0";
            }


            GetSearchByName body = new GetSearchByName();
            body.setLastId(lastId);
            body.setKeyword(keyWord);
            // A new RestClient is built for every request.
            RestClient restClient = new RestClient(Constants.BASE_URL, context);

            Call call = restClient.get().getSearchByName(body);
            // super.onResponse and super.onFailure pass to CallbackWithRetry. onFinallyFail,
            // defined below, is also called directly here when the body is null.
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response.body() != null) {
                        JSONObject jsonObject;
                        JSONArray jsonArray = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            // getJSONArray throws if "users" is missing or is not an array.
                            // jsonArray then stays null, and the body is checked for a "message"
                            // instead.
                            jsonArray = jsonObject.getJSONArray("users");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonArray != null) {
                            // Gson maps each array element to a Search. The fixed-size list from
                            // Arrays.asList is only read by addAll.
                            List<Search> getRes = Arrays.asList(new Gson().fromJson(jsonArray.toString(), Search[].class));

                            if (lastId != null) {
                                if (getRes.size() > 0) {
                                    searchList.addAll(getRes);
                                    // lastId still holds the cursor this request sent. "0"
                                    // rebuilds the adapter and scroll listener, while later pages
                                    // only notify the adapter.
                                    if (lastId.equals("0")) {
                                        setUpFollower(searchList);
                                    } else {
                                        searchAdapter.notifyDataSetChanged();
                                    }
                                }

                                // Shows the zero-users text only when the whole list is empty. For
                                // example, a query with no matches clears the list on submit and
                                // lands here with 0 rows.
                                if (searchList.size() <= 0) {
                                    txtZero.setText(R.string._0_user);
                                    txtZero.setVisibility(View.VISIBLE);
                                } else {
                                    txtZero.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // token expired
                            try {
                                // No "users" array, so the body is read for "message". getString
                                // throws when it is absent; the exception is caught, and only the
                                // progress views are reset.
                                JSONObject responseJson = new JSONObject(response.body());
                                String message = responseJson.getString("message");
                                if (message != null) {
                                    if (message.equals(getString(R.string.jwt_expired))) {
                                        Toast.makeText(SearchActivity.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(SearchActivity.this, GooglePlusSignIn.class);
                                        // NEW_TASK with CLEAR_TOP, followed by finish, sends the
                                        // user to sign-in and closes this screen.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Reached only when the body is non-null. A null body (an error status)
                        // ends as a final failure.
                        pbMain.setVisibility(View.GONE);
                        // A non-null body dismisses any pending retry prompt.
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        loadMoreProgressBar.setVisibility(View.GONE);
                    } else {
                        onFinallyFail();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onFinallyFail() {
                    // Hides both spinners and shows the retry snackbar anchored on the load-more
                    // bar.
                    pbMain.setVisibility(View.GONE);
                    showServerTimeOutSnack(loadMoreProgressBar);
                    loadMoreProgressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // Without a network no request is made, so no callback runs.
            Utils.internetNotAvailableDialouge(this);
        }

    }

    /**
     * Loads the default list. The cursor comes from the last row's total posts count, and the
     * stored user id is sent as myId.
     */
    public void getUsersList() {

        if (Utils.isNetworkAvailable(SearchActivity.this)) {
            if (searchAdapter.getItemCount() > 0) {
                int lstPos = searchAdapter.getItemCount();
                // Here the cursor is the last row's total-posts-count string, not its id. For
                // example, a last row with "42" sends "42".
                lastId = searchAdapter.getFollower(lstPos - 1).getTotalPostsCount();
            } else {
                lastId = "0";
            }


            GetSearch body = new GetSearch();
            body.setLastId(lastId);
            body.setMyId(SettingManager.getUserId(this));
            RestClient restClient = new RestClient(Constants.BASE_URL, context);

            Call call = restClient.get().getSearches(body);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    // Once a search has been submitted, a response to this call is ignored
                    // entirely, so default rows are never appended to search results.
                    if (response.body() != null && !isSearched) {
                        JSONObject jsonObject;
                        JSONArray jsonArray = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            jsonArray = jsonObject.getJSONArray("users");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonArray != null) {
                            List<Search> getRes = Arrays.asList(new Gson().fromJson(jsonArray.toString(), Search[].class));

                            if (getRes.size() > 0) {
                                searchList.addAll(getRes);
                                if (lastId.equals("0")) {
                                    setUpFollower(searchList);
                                } else {
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }

                            if (searchList.size() <= 0) {
                                txtZero.setText(getString(R.string._0_user));
                                txtZero.setVisibility(View.VISIBLE);
                            } else {
                                txtZero.setVisibility(View.GONE);
                            }
                        } else {
                            // token expired
                            try {
                                JSONObject responseJson = new JSONObject(response.body());
                                String message = responseJson.getString("message");
                                if (message != null) {
                                    if (message.equals(getString(R.string.jwt_expired))) {
                                        Toast.makeText(SearchActivity.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(SearchActivity.this, GooglePlusSignIn.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        pbMain.setVisibility(View.GONE);
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        loadMoreProgressBar.setVisibility(View.GONE);
                    } else if (!isSearched) {
                        onFinallyFail();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onFinallyFail() {
                    pbMain.setVisibility(View.GONE);
                    showServerTimeOutSnack(loadMoreProgressBar);
                    loadMoreProgressBar.setVisibility(View.GONE);
                }
            });
        } else {
            Utils.internetNotAvailableDialouge(this);
        }

    }

    /**
     * Builds a new layout manager and adapter over the same list and attaches endless paging in
     * place of the previous one. It is called on each first-page response.
     */
    private void setUpFollower(final ArrayList<Search> searches) {
        // Asks LinearLayoutManager to lay out an extra 300 pixels beyond the viewport, so rows are
        // prepared ahead of scrolling.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        // Bound to the shared searchList, so later addAll plus notifyDataSetChanged on
        // searchAdapter updates these rows.
        searchAdapter = new SearchAdapter(searches, SearchActivity.this);
        searchAdapter.setData(searches);
        recyclerView.setAdapter(searchAdapter);


        // Removes the previous endless listener first, so each first-page rebuild leaves only one
        // listener calling the loaders.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // The page number and item count from the listener are only logged. The loaders
                // compute their own cursor.
                Log.i("loadMore", "Loading" + page + "  " + totalItemsCount);

                // In search mode, paging continues with the keyword only when more than 5 rows are
                // shown; 5 or fewer are all there is. Outside search the default list pages on.
                if (isSearched && searchAdapter.getItemCount() <= 5) return;
                // The load-more bar is hidden again by the loader's response or failure handler.
                loadMoreProgressBar.setVisibility(View.VISIBLE);

                if (isSearched && searchAdapter.getItemCount() > 5) {
                    getSearchList();
                } else {
                    getUsersList();
                }
            }
        });
    }


    /**
     * Stores the snackbar in a field so responses and the connectivity callback can dismiss it.
     * LENGTH_INDEFINITE keeps it visible until then or until its action is tapped.
     */
    public void showServerTimeOutSnack(View parentLayout) {

        snackbar = Snackbar
                .make(parentLayout, getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A retry shows the load-more bar when rows already exist and the main
                        // spinner when the list is empty. It then re-runs the loader for the
                        // current mode.
                        if (searchAdapter.getItemCount() > 0) {
                            loadMoreProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            pbMain.setVisibility(View.VISIBLE);
                        }
                        if (isSearched) {
                            getSearchList();
                        } else {
                            getUsersList();
                        }
                    }
                });


        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        // snackbar_text is the Material id of the snackbar's message view, recolored here to
        // white.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackbar.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            // The action view of action_search is cast to the appcompat SearchView.
            searchView = (SearchView) searchItem.getActionView();
            // search_src_text is the appcompat id of the SearchView's input field.
            EditText searchTextView = searchView.findViewById(R.id.search_src_text);
            searchTextView.setBackgroundColor(Color.WHITE);
            searchTextView.setTextColor(Color.BLACK);

        }
        if (searchView != null) {

            // Connects the view to the searchable configuration registered for this activity's
            // component.
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName())
            );

            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing is only logged. A search runs only on submit.
                    Log.i("onQueryTextChange", newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    Log.i("onQueryTextSubmit", query);

                    if (Utils.isNetworkAvailable(SearchActivity.this)) {
                        isSearched = true;
                        // Both branches set the keyword, show the main spinner and call
                        // getSearchList. Clearing first empties the adapter, so the cursor becomes
                        // "0" and results replace the old rows.
                        if (searchList.size() > 0) {
                            searchList.clear();
                            searchAdapter.notifyDataSetChanged();
                            keyWord = query;
                            pbMain.setVisibility(View.VISIBLE);
                            getSearchList();
                        } else {
                            keyWord = query;
                            pbMain.setVisibility(View.VISIBLE);
                            getSearchList();
                        }
                    } else {
                        Utils.internetNotAvailableDialouge(SearchActivity.this);
                    }

                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning false for action_search lets the framework expand the action view. The home
        // case has no break, so after finishing it also falls through to the listener reset and
        // super.
        switch (item.getItemId()) {
            case R.id.action_search:
                return false;

            case android.R.id.home:
                onReturn();
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

        }
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        onReturn();
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Sets RESULT_OK with an intent that names UserProfileActivity. The intent only carries the
     * result and is not started.
     */
    private void onReturn() {

        Intent intent = new Intent(SearchActivity.this, UserProfileActivity.class);
        setResult(RESULT_OK, intent);
    }

    /**
     * Acts only while the retry snackbar is shown, meaning after a failure. It reloads in the
     * current mode and then dismisses the snackbar.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            if (snackbar != null) {
                if (snackbar.isShown()) {
                    // The load-more bar is shown here only when the list is empty.
                    if (searchAdapter.getItemCount() <= 0) {
                        loadMoreProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (isSearched) {
                        getSearchList();
                    } else {
                        getUsersList();
                    }
                    snackbar.dismiss();
                }
            }
        }
    }


}

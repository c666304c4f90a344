/*
 * Shows and manages the comments on one post. It reads the post id, comment count and poster id
 * from the launching intent, loads comments from the server with lastId as a paging cursor, and
 * lets the user add, edit, delete and reply to comments. allComments is the list the adapter
 * draws, and the network callbacks change it in place, so a position passed to a click handler
 * indexes straight into it. A new comment is added to the list before the server answers. When the
 * screen closes, the last three comments and the updated count go back to the caller as the
 * activity result.
 */
package com.velvevex.urdu.text.photos.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.adapter.CommentsAdapter;
import com.velvevex.urdu.text.photos.endlessrecycle.EndlessRecyclerViewScrollListener;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.CommentReply;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.DeleteComment;
import com.velvevex.urdu.text.photos.restmodels.EditComment;
import com.velvevex.urdu.text.photos.restmodels.GetComments;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.velvevex.urdu.text.photos.view.SendCommentButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CommentActivity extends BaseActivityVelvevex implements SendCommentButton.OnSendClickListener, CommentsAdapter.OnItemClickListener {

    public static final String ARG_DRAWING_START_LOCATION = "arg_drawing_start_location";

    /**
     * The views below are looked up in initUI, so they are null until onCreate has run it.
     */
    RecyclerView rvComments;
    EditText edtComment;
    SendCommentButton btnSendComment;
    CommentsAdapter commentsAdapter;

    /**
     * An empty id means no usable extras arrived; onCreate then skips loading.
     */
    private String postId = "";

    /**
     * Shared by the adapter and every handler here: fetched pages are inserted at the front, sent
     * comments are appended at the end, and click positions index into this list.
     */
    ArrayList<Comment> allComments = new ArrayList<>();
    ImageButton loadMoreComments;
    ProgressBar pbFeedLoadMore;

     Toolbar toolbar;
     ActionBar actionBar;
    LinearLayout contentRoot;
    LinearLayout llAddComment;

    ProgressBar progressBar;
    LinearLayoutManager linearLayoutManager;

    Intent intent;
    /**
     * Total comment count for the post as given by the caller. It rises on send and falls on
     * delete or a failed send, is compared with the list size to decide whether more pages exist,
     * and is handed back in onReturn.
     */
    int commentCount = 0;

    /**
     * Paging cursor: the id of the last comment in the previous page. It is reset to "0" whenever
     * the adapter is empty, so the first request always starts from "0".
     */
    String lastId = "";
    TextView txtZeroComment;
    LinearLayout loadingLayout;
    /**
     * When set, a send or delete also raises the profile-fragment change flag in SettingManager.
     */
    boolean isFromFragment = false;

    /**
     * Blocking dialog used only while an edit request is running.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Extra key used both to send the position to the reply screen and to read it back from that
     * screen's result.
     */
    private static final String COMMENT_POSITION = "COMMENT_POSITION";
    private static final int REQUEST_CODE_REPLY = 50;
    String postById;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initUI, because it creates commentsAdapter and initUI registers
        // the click listener on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        initData();
        initUI();

        // Without a post id there is nothing to fetch, so the spinner, the load-more area and the
        // first request are all skipped.
        if (!postId.equals("")) {

            progressBar.setVisibility(View.VISIBLE);
            // With more than 10 known comments the load-more area is shown from the start;
            // getCommet hides it again once the list holds at least commentCount items.
            if (commentCount > 10) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            getCommet();
        }


        loadMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide the button while the request runs; both the success and the final-failure
                // paths of getCommet show it again if the load-more area is still visible.
                loadMoreComments.setVisibility(View.GONE);
                pbFeedLoadMore.setVisibility(View.VISIBLE);
                getCommet();
            }
        });



    }

    private void initUI() {

        loadMoreComments = findViewById(R.id.loadMoreComments);
        rvComments = findViewById(R.id.rvComments);
        pbFeedLoadMore = findViewById(R.id.pbFeedLoadMore);
        edtComment = findViewById(R.id.etComment);
        btnSendComment = findViewById(R.id.btnSendComment);
        contentRoot = findViewById(R.id.contentRoot);


        llAddComment = findViewById(R.id.llAddComment);
        progressBar = findViewById(R.id.pbComments);

        txtZeroComment = findViewById(R.id.txtNoComment);
        loadingLayout = findViewById(R.id.loadingLayout);
        // Not cancelable, so the user cannot dismiss it while an edit is in flight; dismisProgress
        // closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");


        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.comments);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        linearLayoutManager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(linearLayoutManager);
        // The adapter is bound to allComments in initData and again here, so the list is wired
        // before any data arrives.
        rvComments.setHasFixedSize(true);
        rvComments.setItemAnimator(new DefaultItemAnimator());

        commentsAdapter.setOnItemClickListener(this);
        commentsAdapter.setData(allComments);
        rvComments.setAdapter(commentsAdapter);
    }

    private void initData() {

        intent = getIntent();
        // Both extras must be present and postId non-null; otherwise every field keeps its default
        // and no request is made.
        if (intent.hasExtra("postId") && intent.hasExtra("commentCount")) {
            if (intent.getStringExtra("postId") != null) {

                postId = intent.getStringExtra("postId");
                commentCount = intent.getIntExtra("commentCount", 0);
                postById = intent.getStringExtra("commentPostById");
                // Any value of "from" other than "fragment", or no value at all, leaves the flag
                // false.
                if (intent.hasExtra("from") && intent.getStringExtra("from").equals("fragment")) {
                    isFromFragment = true;
                } else {
                    isFromFragment = false;
                }
            }
        }
        // Created here rather than in initUI so that it exists whatever the intent held.
        commentsAdapter = new CommentsAdapter(this);
        commentsAdapter.setData(allComments);
    }

    /**
     * Exceptions from a dialog whose window is already gone are swallowed, so this can be called
     * from any callback and from onDestroy.
     */
    private void dismisProgress() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before super.onDestroy keeps it from outliving the activity window.
        dismisProgress();
        super.onDestroy();
    }

    private void setupComments(ArrayList<Comment> feeds) {

        // The listener's onLoadMore only logs; further pages come through the load-more button.
        rvComments.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                Log.i("loadMore", "Loading" + page + "  " + totalItemsCount);
            }
        });
    }


    /**
     * Attached from getCommet after each successful load, so send clicks reach onSendClickListener
     * once comments have loaded.
     */
    private void setupSendCommentButton() {
        btnSendComment.setOnSendClickListener(this);
    }

    @Override
    public void onSendClickListener(View v) {

        // Blank input is rejected by validateComment with a shake, so nothing below runs.
        if (validateComment()) {
            if (isFromFragment) {
                SettingManager.setChangeInProfileFragment(CommentActivity.this, true);
            }
            // The count goes up before the server answers; onFinallyFail in postComment takes it
            // back down if the post fails.
            commentCount += 1;
            txtZeroComment.setVisibility(View.GONE);
            Comment comment = new Comment();
            comment.setPostId(postId);
            comment.setComment(edtComment.getText().toString());
            comment.setUserDisplayPicture(SettingManager.getUserPictureURL(this));
            comment.setUserId(SettingManager.getUserId(this));
            comment.setUserName(SettingManager.getUserName(this));
            comment.setFullName(SettingManager.getUserFullName(this));
            comment.setPostBy(postById);
            // The request is only queued here. The comment object is added to the list below, and
            // the callbacks change that same object, so the id set on success shows up in the list
            // entry.
            postComment(comment);
            // The date is a display label for the local copy. The list shows the comment at once;
            // a final failure takes it out again with a toast.
            comment.setDate("just now");
            allComments.add(comment);

            commentsAdapter.setData(allComments);
            commentsAdapter.notifyDataSetChanged();


            commentsAdapter.setAnimationsLocked(false);
            commentsAdapter.setDelayEnterAnimation(false);
            // Scrolls by the first row's height times the item count to reach the end. For
            // example, 5 rows of 200 px scroll by 1000 px, which is enough when rows are about the
            // same height.
            if (commentsAdapter.getItemCount() > 1)
                rvComments.smoothScrollBy(0, rvComments.getChildAt(0).getHeight() * commentsAdapter.getItemCount());

            // Clearing the field stops the same text from being sent twice.
            edtComment.setText(null);
            btnSendComment.setCurrentState(1);
        }
    }

    private boolean validateComment() {
        // Trimming makes input made of spaces or newlines count as empty.
        if (TextUtils.isEmpty(edtComment.getText().toString().trim())) {
            btnSendComment.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            return false;
        }

        return true;
    }

    /**
     * The answer's "lastId" becomes the local comment's id, so it can be edited or deleted here;
     * after the final failure the comment leaves the list and the count.
     */
    private void postComment(final Comment comment) {

        RestClient client = new RestClient(Constants.BASE_URL, this);
        Call<String> call = client.get().addComment(comment);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                try {
                    // If the body is not JSON or has no "lastId", the exception is only logged and
                    // the comment keeps whatever id it had.
                    comment.set_id(new JSONObject(response.body()).getString("lastId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFinallyFail() {
                // The comment is removed by object, not by position, so earlier inserts or deletes
                // do not matter. If the user already deleted it, remove returns false and the
                // count is not lowered twice.
                if (allComments.remove(comment)) {
                    commentCount -= 1;
                    commentsAdapter.notifyDataSetChanged();
                }
                Toast.makeText(CommentActivity.this, R.string.error_while_posting_comment, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getCommet() {

        // An empty adapter means a first load, so the cursor starts at "0" whatever value it held
        // before.
        if (commentsAdapter.getItemCount() <= 0)
            lastId = "0";

        GetComments getComments = new GetComments();
        getComments.setPostId(postId);
        getComments.setLastId(lastId);
        RestClient client = new RestClient(Constants.BASE_URL, this);
        Call<String> call = client.get().getComments(getComments);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() != null) {
                    boolean success = false;
                    JSONArray commentsJSON = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // If "success" or "comments" is missing, the exception is logged and the
                        // values stay false or null, so the code falls to the failure branch.
                        success = jsonObject.getBoolean("success");
                        commentsJSON = jsonObject.getJSONArray("comments");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (success && commentsJSON != null) {
                        Gson gSon = new Gson();
                        List<Comment> commentList = Arrays.asList(gSon.fromJson(commentsJSON.toString(), Comment[].class));
                        if (commentList.size() > 0) {
                            // The cursor for the next request is the id of the last item in this
                            // page, taken before the items are reordered.
                            lastId = commentList.get(commentList.size() - 1).get_id();

                            // Each item is inserted at index 0, so a page [a, b, c] puts [c, b, a]
                            // ahead of the comments already loaded.
                            for (int i = 0; i < commentList.size(); i++) {
                                allComments.add(0, commentList.get(i));
                            }
                            commentsAdapter.setData(allComments);
                            commentsAdapter.notifyDataSetChanged();

                        }

                        // Once the list holds at least commentCount comments there is nothing left
                        // to fetch. For example, 12 loaded against a count of 12 hides the
                        // load-more area for good.
                        if (allComments.size() >= commentCount) {
                            loadingLayout.setVisibility(View.GONE);
                        }

                        // Covers a post whose first page came back empty.
                        if (allComments.size() <= 0)
                            txtZeroComment.setVisibility(View.VISIBLE);

                        progressBar.setVisibility(View.GONE);
                        pbFeedLoadMore.setVisibility(View.GONE);
                        // The load-more button returns only while more pages remain, as decided
                        // just above.
                        if (loadingLayout.getVisibility() == View.VISIBLE) {
                            loadMoreComments.setVisibility(View.VISIBLE);
                        }

                        setupSendCommentButton();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String message = jsonObject.getString("message");
                            // An expired token sends the user to sign-in in a new, cleared task
                            // and closes this screen. Any other message, or none, ends as a final
                            // failure, as an error status (no body) does.
                            if (message != null && message.equals(getString(R.string.jwt_expired))) {
                                Toast.makeText(CommentActivity.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(CommentActivity.this, GooglePlusSignIn.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                onFinallyFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFinallyFail();
                        }
                    }

                } else {
                    // A null body (for example an error status) ends like a final network failure:
                    // spinners hidden, load-more button restored.
                    onFinallyFail();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFinallyFail() {
                // Same clean-up as the success path, minus list changes, so the user can tap
                // load-more again.
                progressBar.setVisibility(View.GONE);
                pbFeedLoadMore.setVisibility(View.GONE);
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadMoreComments.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClickUserProfile(View v, int position) {
        // Builds the profile extra from the comment at this position; onClickUserName below builds
        // the same extra.
        Intent intent = new Intent(this, UserProfileActivity.class);
        UserProfileInfo userInfo = new UserProfileInfo();
        userInfo.setUserId(allComments.get(position).getUserId());
        userInfo.setUserName(allComments.get(position).getUserName());
        userInfo.setUserDisplayPicture(allComments.get(position).getUserDisplayPicture());
        userInfo.setFullName(allComments.get(position).getFullName());
        intent.putExtra("info", userInfo);
        startActivity(intent);
    }

    @Override
    public void onClickUserName(View v, int position) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        UserProfileInfo userInfo = new UserProfileInfo();
        userInfo.setUserId(allComments.get(position).getUserId());
        userInfo.setUserName(allComments.get(position).getUserName());
        userInfo.setFullName(allComments.get(position).getFullName());
        userInfo.setUserDisplayPicture(allComments.get(position).getUserDisplayPicture());
        intent.putExtra("info", userInfo);
        startActivity(intent);
    }

    @Override
    public void onClickMore(View v, final int position) {
        // The position is captured now, so edit or delete acts on whatever sits at that index when
        // the menu item is chosen.
        PopupMenu pm = new PopupMenu(this, v);
        pm.getMenuInflater().inflate(R.menu.comment_overflow_menu, pm.getMenu());

        pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.popEditComment:
                        showEditCommentDialog(position);
                        break;
                    case R.id.popDelete:
                        // Deleting needs a confirm dialog; the "no" button just closes it.
                        new AlertDialog.Builder(CommentActivity.this)
                                .setTitle(R.string.delete_cooment)
                                .setMessage(R.string.are_you_want_to_delete)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteComment(position);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                        break;
                }
                return true;
            }
        });
        pm.show();

    }

    public void showEditCommentDialog(final int position) {
        // The comment is read when the dialog opens, to prefill the text.
        final Comment comment = allComments.get(position);
        AlertDialog.Builder dialog = new AlertDialog.Builder(CommentActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.edit_comment_dialoge, null);
        dialog.setView(dialogView);

        dialog.setCancelable(false);

        final EditText edt = dialogView.findViewById(R.id.edtEditComment);
        // Set up as a multi-line box: 4 lines shown, growing to at most 5 before it scrolls, text
        // anchored top-left.
        edt.setSingleLine(false);
        edt.setLines(4);
        edt.setMaxLines(5);
        edt.setGravity(Gravity.TOP | Gravity.LEFT);
        edt.setHorizontalScrollBarEnabled(false);
        edt.setText(comment.getComment());


        dialog.setTitle("Edit comment");
        dialog.setMessage("Edit comment and press save.");
        dialog.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The request carries the current user's id with the comment's id and post id; the
                // ownership check is left to the server.
                EditComment editComment = new EditComment();
                editComment.setUserId(SettingManager.getUserId(CommentActivity.this));
                editComment.setComment(edt.getText().toString());
                editComment.setCommentId(allComments.get(position).get_id());
                editComment.setPostId(allComments.get(position).getPostId());
                postEditComment(editComment, position);


            }
        });

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dialog.create().show();
    }

    private void postEditComment(final EditComment editComment, final int postion) {

        // The connection is checked first; offline, only a toast is shown and no dialog or request
        // starts.
        if (Utils.isNetworkAvailable(this)) {
            progressDialog.show();
            RestClient client = new RestClient(Constants.BASE_URL, this);
            Call<String> call = client.get().editComment(editComment);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    // When a response arrives, the local text is replaced with the submitted text
                    // and only that row is redrawn.
                    allComments.get(postion).setComment(editComment.getComment());
                    commentsAdapter.notifyItemChanged(postion);
                    dismisProgress();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onFinallyFail() {
                    // Ends the blocking dialog on final failure too, so the screen is not left
                    // locked.
                    Toast.makeText(CommentActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    dismisProgress();
                }
            });
        } else {
            Toast.makeText(CommentActivity.this, "No internet connection.", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onClickReply(View v, int position) {
        Intent intent = new Intent(this, CommentReplyActivity.class);
        intent.putExtra("commentId", allComments.get(position).get_id());
        intent.putExtra("postId", allComments.get(position).getPostId());
        intent.putExtra("userId", allComments.get(position).getUserId());
        // The position travels to the reply screen and comes back in its result, so
        // onActivityResult knows which comment to update.
        intent.putExtra(COMMENT_POSITION, position);
        intent.putExtra("postByUserId", postById);
        // The result for REQUEST_CODE_REPLY is handled in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_REPLY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REPLY && resultCode == RESULT_OK) {
            // A missing position comes back as -1, and the update is skipped.
            int commentPosition = data.getIntExtra(COMMENT_POSITION, -1);
            if (commentPosition > -1) {
                try {
                    // Both extras are needed. The count becomes the comment's reply count, and the
                    // single reply under "R1" replaces the reply list the comment had. Any
                    // exception, such as a bad position or a wrong extra type, is logged and
                    // ignored.
                    if (data.hasExtra("R1") && data.hasExtra("commentCount")) {
                        List<CommentReply> replyList = new ArrayList<>();
                        int commentReplyCount = data.getIntExtra("commentCount", 0);
                        allComments.get(commentPosition).setNumOfCommentReplies(commentReplyCount);
                        replyList.add((CommentReply) data.getExtras().get("R1"));
                        allComments.get(commentPosition).setCommentReply(replyList);
                        commentsAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not get it.
        onReturn();
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Returns up to three of the newest list entries, last first: with 5 comments, c1 is index 4,
     * c2 index 3 and c3 index 2. With 2 only c1 and c2 are set, with 1 only c1, and an empty list
     * sets "c0" to false instead. postId and commentCount are always added.
     */
    private void onReturn() {

        Intent intent = new Intent(this, MainActivity.class);
        Comment comment;
        Comment comment1;
        Comment comment2;
        int pos = allComments.size();

        if (allComments.size() >= 3) {
            comment = allComments.get(pos - 1);
            comment1 = allComments.get(pos - 2);
            comment2 = allComments.get(pos - 3);

            intent.putExtra("c1", comment);
            intent.putExtra("c2", comment1);
            intent.putExtra("c3", comment2);

        } else if (allComments.size() == 2) {
            comment = allComments.get(pos - 1);
            comment1 = allComments.get(pos - 2);
            intent.putExtra("c1", comment);
            intent.putExtra("c2", comment1);

        } else if (allComments.size() == 1) {
            comment = allComments.get(pos - 1);
            intent.putExtra("c1", comment);
        } else {
            intent.putExtra("c0", false);
        }

        intent.putExtra("postId", postId);
        intent.putExtra("commentCount", commentCount);
        setResult(RESULT_OK, intent);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow returns the same result as back, then finishes with the same
            // transition.
            case android.R.id.home:
                onReturn();
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        // Reached for every item, including home after finish has been called.
        return super.onOptionsItemSelected(item);
    }

    private void deleteComment(final int position) {
        if (isFromFragment) {
            SettingManager.setChangeInProfileFragment(CommentActivity.this, true);
        }
        DeleteComment deleteComment = new DeleteComment();
        // The request fields are read before the row is removed below, while the position still
        // points at this comment.
        Comment comment = allComments.get(position);
        deleteComment.setCommentId(comment.get_id());
        deleteComment.setPostId(comment.getPostId());

        // Only the comment's author or the post's owner may delete it
        if (SettingManager.getUserId(this).equals(comment.getUserId()) || SettingManager.getUserId(this).equals(postById)) {
            // The count never goes below zero.
            if (commentCount > 0) {
                commentCount -= 1;

            }

            // The row leaves the list before any network call is made, so it is gone even when
            // offline or when the request fails.
            commentsAdapter.removeItem(position);

            // Offline, a dialog is shown and no request is sent, but the count and list changes
            // above stay in place.
            if (Utils.isNetworkAvailable(this)) {

                RestClient client = new RestClient(Constants.BASE_URL, this);
                Call<String> call = client.get().deleteComment(deleteComment);
                call.enqueue(new CallbackWithRetry<String>(call) {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onFinallyFail() {
                        // On final failure only a toast is shown; the row and the count stay as
                        // they were changed above.
                        Toast.makeText(CommentActivity.this, "Error while deleting", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Utils.internetNotAvailableDialouge(CommentActivity.this);
            }

        } else {
            // Shown to users who are neither the comment's author nor the post's owner; its only
            // button just closes it.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.can_delete_own_comment)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();


        }
    }
}

/*
 * Shows the replies to one comment of a post and lets the user add, edit and delete replies.
 * onCreate reads the comment, post and owner ids from the launching intent, wires the views in
 * initUI, then getCommentReplies loads a page of replies into allComments, the list the adapter
 * shows. Each server call is a RestClient request run through CallbackWithRetry, whose
 * onFinallyFail carries the failure path. Sending adds a reply to the list before the server
 * answers; editing and deleting act on list positions handed back by the adapter. On back press,
 * onReturn sets a result for CommentActivity with the reply count and the last reply in the list.
 */
package com.velvevex.urdu.text.photos.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.adapter.CommentsReplyAdapter;
import com.velvevex.urdu.text.photos.models.CommentReply;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.DeleteCommentReply;
import com.velvevex.urdu.text.photos.restmodels.EditComment;
import com.velvevex.urdu.text.photos.restmodels.GetAllReplies;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.velvevex.urdu.text.photos.view.SendCommentButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CommentReplyActivity extends AppCompatActivity implements SendCommentButton.OnSendClickListener, CommentsReplyAdapter.OnItemClickListener {

    Intent intent;
    /**
     * lastId is the paging cursor sent to the server: getCommentReplies sets it to "0" while the
     * adapter is empty, and after each non-empty page it holds the id of that page's last reply.
     * parentCommentUserId may be null, since the "userId" extra is not required.
     */
    String postId, lastId = "", commentId, parentCommentUserId, postByUserId;
    ImageButton loadMoreComments;
    ProgressBar pbFeedLoadMore;
    SendCommentButton btnSendComment;
    EditText edtComment;
    Toolbar toolbar;
    CommentsReplyAdapter adapter;
    RecyclerView rvComments;
    ProgressBar progressBar;
    LinearLayoutManager linearLayoutManager;
    ActionBar actionBar;
    ArrayList<CommentReply> allComments = new ArrayList<>();
    TextView txtZeroComment;
    LinearLayout contentRoot, llAddComment, loadingLayout;
    ProgressBar loadMoreProgressBar;
    /**
     * Position of the parent comment in the caller's list, -1 when the intent carries none;
     * onReturn sends it back and attaches a reply only when it is above -1.
     */
    int commentPosition;
    /**
     * Shown only while an edit request is running; dismissed through dismisProgress.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        intent = getIntent();
        // The three ids must be present and non-null; otherwise neither initUI nor the first load
        // runs, so the views stay unbound and nothing is fetched.
        if (intent.hasExtra("commentId") && intent.hasExtra("postId") && intent.hasExtra("postByUserId")) {
            if (intent.getStringExtra("commentId") != null && intent.getStringExtra("postId") != null && intent.getStringExtra("postByUserId") != null) {
                postId = intent.getStringExtra("postId");
                commentId = intent.getStringExtra("commentId");
                parentCommentUserId = intent.getStringExtra("userId");
                postByUserId = intent.getStringExtra("postByUserId");
                commentPosition = intent.getIntExtra("COMMENT_POSITION", -1);
                initUI();
                getCommentReplies();
            }

        }

    }

    //init ui
    private void initUI() {
        loadMoreComments = findViewById(R.id.loadMoreComments);
        pbFeedLoadMore = findViewById(R.id.pbFeedLoadMore);
        rvComments = findViewById(R.id.rvComments);
        edtComment = findViewById(R.id.etComment);
        btnSendComment = findViewById(R.id.btnSendComment);
        contentRoot = findViewById(R.id.contentRoot);
        llAddComment = findViewById(R.id.llAddComment);
        progressBar = findViewById(R.id.pbComments);
        txtZeroComment = findViewById(R.id.txtNoComment);
        loadingLayout = findViewById(R.id.loadingLayout);

        adapter = new CommentsReplyAdapter(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        toolbar = findViewById(R.id.toolbar);


        if (toolbar != null) {
            toolbar.setTitle("Reply");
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
        rvComments.setHasFixedSize(true);
        rvComments.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(this);
        // The adapter is handed allComments, and the code below adds to that same list and calls
        // setData again before notifying, so the list and the adapter positions stay in step.
        adapter.setData(allComments);
        rvComments.setAdapter(adapter);
        loadMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button hides and the small spinner shows while the next page is fetched with
                // the current lastId; the success path shows the button again.
                loadMoreComments.setVisibility(View.GONE);
                pbFeedLoadMore.setVisibility(View.VISIBLE);
                getCommentReplies();
            }
        });
        setupSendCommentButton();
    }

    //setup send comment button
    private void setupSendCommentButton() {
        btnSendComment.setOnSendClickListener(this);
    }

    //post new reply on in comment
    private void postReply(final CommentReply comment) {

        // The answer's "lastId" becomes the local reply's id, so it can be edited or deleted here.
        // After the final failure the reply leaves the list, with a toast.
        final Call<String> request = new RestClient(Constants.BASE_URL, this).get().addCommentReply(comment);
        request.enqueue(new CallbackWithRetry<String>(request) {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                try {
                    // If the body is not JSON or has no "lastId", the exception is only printed
                    // and the reply keeps whatever id it already had, which later edits or deletes
                    // would send.
                    comment.set_id(new JSONObject(response.body()).getString("lastId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {

                Log.i("posts", t.toString() + "");
                super.onFailure(call, t);
            }

            @Override
            public void onFinallyFail() {
                // remove returns false when the reply is no longer in the list, and then no
                // refresh is made; the toast shows either way.
                if (allComments.remove(comment)) {
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(CommentReplyActivity.this, "Error occur while posting comment", Toast.LENGTH_SHORT).show();

            }

        });

    }

    @Override
    public void onSendClickListener(View v) {
        if (validateComment()) {
            // The empty-state text is hidden as soon as the text is valid, before the id checks
            // below can stop the send.
            txtZeroComment.setVisibility(View.GONE);
            CommentReply ironMansComment = new CommentReply();
            // A missing post or parent comment id stops the send here, so nothing is added or
            // posted.
            if (postId == null || postId.isEmpty()) return;
            if (commentId == null || commentId.isEmpty()) return;
            ironMansComment.setPostId(postId);
            ironMansComment.setUserId(SettingManager.getUserId(this));
            ironMansComment.setFullName(SettingManager.getUserFullName(this));
            ironMansComment.setParentCommentId(commentId);
            ironMansComment.setUserDisplayPicture(SettingManager.getUserPictureURL(this));
            ironMansComment.setUserName(SettingManager.getUserName(this));
            // Validation checked the trimmed text, but the reply carries the text as typed,
            // leading and trailing spaces included.
            ironMansComment.setComment(edtComment.getText().toString());
            ironMansComment.setParentCommentUserId(parentCommentUserId);
            ironMansComment.setPostBy(postByUserId);
            // The reply is shown at the bottom before the server answers. postReply gives it the
            // server's id from the answer, or takes it out after the final failure.
            allComments.add(ironMansComment);
            postReply(ironMansComment);
            adapter.setData(allComments);
            adapter.notifyDataSetChanged();
            adapter.setAnimationsLocked(false);
            adapter.setDelayEnterAnimation(false);
            // The scroll distance is the first visible row's height times the item count, e.g. 120
            // px rows and 5 items give 600 px, which reaches the new bottom row when rows are of
            // similar height; with a single item there is nothing to scroll.
            if (adapter.getItemCount() > 1) {
                rvComments.smoothScrollBy(0, rvComments.getChildAt(0).getHeight() * adapter.getItemCount());
            }
            // Clearing the field after the send means the next tap fails validation until new text
            // is typed.
            edtComment.setText(null);
            btnSendComment.setCurrentState(1);
        }

    }

    //comment validation check
    private boolean validateComment() {
        // Counts a single check: text that is empty after trimming shakes the send button and
        // makes the result false.
        int error = 0;
        if (TextUtils.isEmpty(edtComment.getText().toString().trim())) {
            error++;
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_error);
            btnSendComment.startAnimation(shake);

        }
        return error == 0;
    }

    @Override
    public void onClickUserProfile(View v, int position) {
        // Builds a profile from the reply at the tapped position and opens UserProfileActivity
        // with it under "info"; onClickUserName does the same.
        Intent intent = new Intent(this, UserProfileActivity.class);
        UserProfileInfo info = new UserProfileInfo();
        info.setUserId(allComments.get(position).getUserId());
        info.setUserName(allComments.get(position).getUserName());
        info.setUserDisplayPicture(allComments.get(position).getUserDisplayPicture());
        info.setFullName(allComments.get(position).getFullName());
        intent.putExtra("info", info);
        startActivity(intent);
    }

    @Override
    public void onClickUserName(View v, int position) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        UserProfileInfo info = new UserProfileInfo();
        info.setUserId(allComments.get(position).getUserId());
        info.setUserName(allComments.get(position).getUserName());
        info.setFullName(allComments.get(position).getFullName());
        info.setUserDisplayPicture(allComments.get(position).getUserDisplayPicture());
        intent.putExtra("info", info);
        startActivity(intent);
    }

    @Override
    public void onClickMore(View v, final int position) {

        // The same menu is offered for every reply; ownership is only checked later, in
        // deleteComment.
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.menu.comment_overflow_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.popEditComment:
                        showEditCommentDialog(position);
                        break;
                    case R.id.popDelete:
                        new AlertDialog.Builder(CommentReplyActivity.this)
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
                // True is returned for any item, so the menu click is always consumed.
                return true;
            }
        });
        popupMenu.show();

    }

    public void showEditCommentDialog(final int position) {
        // The reply is read once to fill the field; Save reads the id again from the list at the
        // same position.
        final CommentReply comment = allComments.get(position);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.edit_comment_dialoge, null);
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        final EditText edt = dialogView.findViewById(R.id.edtEditComment);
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
                EditComment editComment = new EditComment();

                editComment.setUserId(SettingManager.getUserId(CommentReplyActivity.this));

                editComment.setComment(edt.getText().toString());

                // The reply's id is what the server uses to find it; for a reply sent from this
                // screen it is the id postReply set from the answer.
                editComment.setCommentId(allComments.get(position).get_id());

                postEditComment(editComment, position);

            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }

    //post edit comment text
    private void postEditComment(final EditComment editComment, final int postion) {

        // Without a network the dialog never shows and only a toast appears, so the edit is
        // dropped.
        if (Utils.isNetworkAvailable(this)) {
            progressDialog.show();
            final Call<String> request = new RestClient(Constants.BASE_URL, this).get().editCommentReply(editComment);
            request.enqueue(new CallbackWithRetry<String>(request) {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    // The local text changes only once a response arrives, to the text that was
                    // sent, and only that row is redrawn.
                    allComments.get(postion).setComment(editComment.getComment());
                    adapter.notifyItemChanged(postion);
                    dismisProgress();

                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    super.onFailure(call, t);
                }

                @Override
                public void onFinallyFail() {
                    Toast.makeText(CommentReplyActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    dismisProgress();
                }

            });
        } else {
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_SHORT).show();
        }

    }

    //Dismiss progress dialog
    private void dismisProgress() {
        // Any exception from isShowing or dismiss is swallowed, so this can be called when the
        // dialog's window is already gone.
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the progress dialog from outliving the
        // activity's window.
        dismisProgress();
        super.onDestroy();
    }

    //fetch all replies of comment
    private void getCommentReplies() {

        // An empty adapter means no page has been loaded yet, so the request asks for the first
        // page with "0".
        if (adapter.getItemCount() <= 0) {
            lastId = "0";
        }
        GetAllReplies getAllReplies = new GetAllReplies();
        getAllReplies.setParentCommentId(commentId);
        getAllReplies.setLastId(lastId);
        if (Utils.isNetworkAvailable(this)) {
            final Call<String> request = new RestClient(Constants.BASE_URL, this).get().getCommentReplies(getAllReplies);
            request.enqueue(new CallbackWithRetry<String>(request) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    JSONArray array = null;
                    boolean isSuccess = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        isSuccess = jsonObject.getBoolean("success");
                        array = jsonObject.getJSONArray("replies");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // When success is false or the body could not be parsed, it ends as a final
                    // failure: the spinners stop and a toast shows.
                    if (isSuccess) {
                        if (array == null) return;
                        Gson gson = new Gson();
                        // Gson maps the "replies" array onto CommentReply objects; Arrays.asList
                        // gives a fixed-size list, which is only read here.
                        List<CommentReply> comments = Arrays.asList(gson.fromJson(array.toString(), CommentReply[].class));

                        if (comments.size() > 0) {
                            // The last reply of this batch becomes the cursor for the next
                            // load-more request.
                            lastId = comments.get(comments.size() - 1).get_id();
                            // Each reply is inserted at the top, so the batch ends up reversed
                            // above the replies already loaded: batch [a, b, c] on [x] gives [c,
                            // b, a, x].
                            for (int i = 0; i < comments.size(); i++) {
                                allComments.add(0, comments.get(i));
                            }

                            adapter.setData(allComments);
                            adapter.notifyDataSetChanged();
                        }
                        // A batch of ten or more shows the load-more row; nine or fewer hides it.
                        if (comments.size() > 9) {
                            loadingLayout.setVisibility(View.VISIBLE);
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        if (allComments.size() <= 0) {
                            txtZeroComment.setVisibility(View.VISIBLE);
                        }

                        progressBar.setVisibility(View.GONE);
                        pbFeedLoadMore.setVisibility(View.GONE);
                        loadMoreComments.setVisibility(View.VISIBLE);
                        // Registers the same send listener again; the button already has it from
                        // initUI.
                        setupSendCommentButton();
                    } else {
                        onFinallyFail();
                    }
                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    super.onFailure(call, t);
                    Log.i("posts", t.toString() + "");
                    // Each failed attempt hides the small load-more spinner; the main progressBar
                    // stays visible until a success or a final failure.
                    pbFeedLoadMore.setVisibility(View.GONE);
                }

                @Override
                public void onFinallyFail() {
                    progressBar.setVisibility(View.GONE);
                    pbFeedLoadMore.setVisibility(View.GONE);
                    Toast.makeText(CommentReplyActivity.this, "Please check your Internet", Toast.LENGTH_SHORT).show();
                }

            });

        } else {
            Utils.internetNotAvailableDialouge(this);
        }


    }

    //delete comment
    private void deleteComment(int position) {
        DeleteCommentReply deleteCommentReply = new DeleteCommentReply();
        CommentReply deleteComment = allComments.get(position);
        deleteCommentReply.setParentCommentId(commentId);
        deleteCommentReply.setUserId(deleteComment.getUserId());
        deleteCommentReply.setCommentReplyId(deleteComment.get_id());
        // Only a reply whose userId equals the signed-in user's id may be deleted; anyone else
        // gets the notice below.
        if (SettingManager.getUserId(this).equals(deleteComment.getUserId())) {
            // The row leaves the adapter before the network check, so it is gone locally whether
            // or not a request is sent.
            adapter.removeItem(position);
            if (Utils.isNetworkAvailable(this)) {
                final Call<String> request = new RestClient(Constants.BASE_URL, this).get().deleteCommentReply(deleteCommentReply);
                request.enqueue(new CallbackWithRetry<String>(request) {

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
                        // A final failure only shows a toast; the removed row is not put back.
                        Toast.makeText(CommentReplyActivity.this, "Error while deleting", Toast.LENGTH_SHORT).show();
                    }

                });

            } else {
                Utils.internetNotAvailableDialouge(this);
            }


        } else {

            new AlertDialog.Builder(this)
                    .setTitle("You can only delete your own Reply")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes the screen directly, without onReturn, so this path sets no result
                // intent.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // onReturn must run before super.onBackPressed, which finishes the activity and delivers
        // the result.
        onReturn();
        super.onBackPressed();
    }

    private void onReturn() {
        Intent intentBack = new Intent(this, CommentActivity.class);

        int size = allComments.size();
        // With three replies and commentPosition 2, "R1" carries allComments.get(2), the bottom
        // reply, and commentCount is 3; an empty list or position -1 sends "R0" as false instead.
        if (allComments.size() > 0 && commentPosition > -1) {
            intentBack.putExtra("R1", allComments.get(size - 1));
        } else {
            intentBack.putExtra("R0", false);
        }
        intentBack.putExtra("postId", postId);
        intentBack.putExtra("COMMENT_POSITION", commentPosition);
        // The count is the list size, so it includes replies still waiting for their server
        // answer.
        intentBack.putExtra("commentCount", size);
        setResult(RESULT_OK, intentBack);
    }


}

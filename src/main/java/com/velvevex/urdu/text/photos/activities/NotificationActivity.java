/*
 * Shows the signed-in user's notifications in a RecyclerView and reacts to taps on its rows.
 * onCreate wires the views and the adapter to the shared notifications list, zeroes the stored
 * count and the launcher badge, then getNotifications asks the server for the list by the user's
 * id. The adapter calls back OnItemClick and onItemFollowClick with a row position. Both check
 * that the row holds a Notification, change that object in place and redraw, then send the change
 * to the server in the background.
 */
package com.velvevex.urdu.text.photos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.adapter.NotificationAdapter;
import com.velvevex.urdu.text.photos.models.Notification;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.Follow;
import com.velvevex.urdu.text.photos.restmodels.GetNoti;
import com.velvevex.urdu.text.photos.restmodels.NotiReadStatus;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;

/**
 * The signed-in user's notifications from the server (NotificationAdapter). A tap marks one read
 * and opens its post, or the follower's profile; the row's button follows that person. Opening the
 * list clears the count the push service keeps and the launcher badge.
 */
public class NotificationActivity extends BaseActivityVelvevex implements NotificationAdapter.NotiItemClick {

    RecyclerView rvNotifications;
    ProgressBar pbNotifications;
    TextView txtNoNotifications;
    NotificationAdapter notificationAdapter;
    /**
     * Holds Objects rather than Notifications, so every click handler checks the type before
     * casting. The same list goes to the adapter and to loadList, so rows added to it show after a
     * notify call.
     */
    ArrayList<Object> notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.notifications);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        rvNotifications = findViewById(R.id.rvNotifications);
        pbNotifications = findViewById(R.id.pbNotifications);
        txtNoNotifications = findViewById(R.id.txtNoNotifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter(notifications, this);
        notificationAdapter.setNotiItemClick(this);
        rvNotifications.setAdapter(notificationAdapter);
        // The count and badge are reset before the fetch starts, so they read zero once the list
        // is open even if the fetch then fails.
        SettingManager.setNotiCount(this, "0");
        ShortcutBadger.removeCount(this);
        getNotifications();
    }

    private void getNotifications() {
        GetNoti data = new GetNoti();
        data.setMyId(SettingManager.getUserId(this));
        // The request carries only the user's id. The call is handed to loadList with the response
        // key "notifications", the array type to parse, the shared list, the adapter, and the
        // views for progress and the empty state.
        loadList(new RestClient(Constants.BASE_URL, this).get().getNoti(data), "notifications", Notification[].class, notifications, notificationAdapter, pbNotifications, txtNoNotifications);
    }

    @Override
    public void OnItemClick(View v, int pos) {
        // A negative position or a row that is not a Notification is ignored, so the cast below
        // cannot fail.
        if (pos < 0 || !(notifications.get(pos) instanceof Notification)) {
            return;
        }
        Notification notification = (Notification) notifications.get(pos);
        // Only unread rows are reported. The read request runs in the background and its final
        // failure does nothing. The row is marked read locally at once, without waiting for the
        // server.
        if ("unread".equals(notification.getStatus())) {
            NotiReadStatus data = new NotiReadStatus();
            data.setNotifyId(notification.get_id());
            Call<String> call = new RestClient(Constants.BASE_URL, this).get().notiReadStatus(data);
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onFinallyFail() {
                }
            });
            notification.setStatus("read");
            notificationAdapter.notifyItemChanged(pos);
        }
        Intent intent;
        // A follow notification opens the follower's profile, built from the id, name and picture
        // carried in the notification. Every other type opens the post and passes the notification
        // id along with the post id.
        if ("follow".equals(notification.getNotification_type())) {
            UserProfileInfo info = new UserProfileInfo();
            info.setUserId(notification.getUserId());
            info.setFullName(notification.getFullName());
            info.setUserDisplayPicture(notification.getUserDisplayPicture());
            intent = new Intent(this, UserProfileActivity.class).putExtra("info", info);
        } else {
            intent = new Intent(this, DetailPostActivity.class)
                    .putExtra("postId", notification.getPostId())
                    .putExtra("notifyId", notification.get_id());
        }
        startActivity(intent);
    }

    @Override
    public void onItemFollowClick(View view, int position) {
        if (position < 0 || !(notifications.get(position) instanceof Notification)) {
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            Utils.internetNotAvailableDialouge(this);
            return;
        }
        // The rows are flagged as followed before the request is sent. A final failure only shows
        // a toast, and the rows stay flagged.
        String followId = ((Notification) notifications.get(position)).getUserId();
        // Every row of the same person loses its button.
        for (Object row : notifications) {
            if (row instanceof Notification && followId.equals(((Notification) row).getUserId())) {
                ((Notification) row).setFollowed(true);
            }
        }
        // The whole list is redrawn because rows from the same person can be anywhere in it.
        notificationAdapter.notifyDataSetChanged();
        Follow follow = new Follow();
        follow.setUserId(SettingManager.getUserId(this));
        follow.setDisplayPicture(SettingManager.getUserPictureURL(this));
        follow.setFollowId(followId);
        follow.setFullName(SettingManager.getUserFullName(this));
        Call<String> call = new RestClient(Constants.BASE_URL, this).get().follow(follow);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onFinallyFail() {
                Toast.makeText(NotificationActivity.this, "Error while following", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Set right after finish so that closing this screen uses the slide-out animation.
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

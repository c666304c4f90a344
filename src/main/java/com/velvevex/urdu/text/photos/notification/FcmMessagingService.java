/*
 * Turns incoming Firebase data messages about likes, follows, comments and comment replies into
 * system notifications while the app is in the background, and into a local NOTIFICATION_COUNT
 * broadcast while it is in the foreground. onMessageReceived reads the message kind and sender
 * details into fields, shortens long names, calls sendNotification, then raises a persisted unread
 * count and the launcher badge. For likes, comments and replies, sendNotification keeps persisted
 * sets of message lines and post ids plus an id counter for each kind. The first message for a
 * post takes a fresh notification id, recorded as "id@postId", and later messages for that post
 * reuse the id so an inbox-style list replaces the earlier notification. The fields must be filled
 * by onMessageReceived before sendNotification reads them, and getIntentFilter lets receivers
 * subscribe to the foreground broadcast.
 */
package com.velvevex.urdu.text.photos.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.activities.DetailPostActivity;
import com.velvevex.urdu.text.photos.activities.UserProfileActivity;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;
import com.sjl.foreground.Foreground;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * FirebaseMessagingService calls onMessageReceived off the main thread, which is what lets
 * sendNotification wait for the profile image to load before it builds the notification.
 */
public class FcmMessagingService extends FirebaseMessagingService {
    /**
     * Action of the local broadcast sent in place of a notification while the app is in the
     * foreground; getIntentFilter matches on this same constant, so receivers registered with that
     * filter get it.
     */
    public static final String NOTIFICATION_COUNT = "NotificationCount";
    /**
     * Sender details from the latest message, written by onMessageReceived and read by
     * sendNotification. Each message overwrites them, and a follow message does not set postId, so
     * postId keeps its value from an earlier message.
     */
    private String fullName, displayPicture, userId, postId;
    /**
     * Kind of the current message: like, follow, comment or comment_reply. It is static, so it is
     * shared by every instance of the service, and both onMessageReceived and sendNotification
     * branch on it.
     */
    private static String _key;


    /**
     * Fetched again and the channel recreated inside each notification path just before use,
     * rather than set up once here.
     */
    NotificationManager notificationManager;
    NotificationChannel mChannel;

    private int badgeCount = 0;
    String TAG = "FcmMessagingService";


    //For notification
    int notifyID = 1;
    String CHANNEL_ID = "velvevex_noti_channel";// The id of the channel.
    CharSequence name = "Velvevex";// The user-visible name of the channel.
    /**
     * Default importance is applied when the channel is created on Android O and later.
     */
    int importance = NotificationManager.IMPORTANCE_DEFAULT;


    /**
     * Delegates to the Foreground library's singleton; its answer decides between posting a system
     * notification and sending the local broadcast.
     */
    private boolean isAppInForeground() {
        return Foreground.get().isForeground();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // In the background, a message may post a notification and raises the unread count. In the
        // foreground, neither happens and only the broadcast in the else branch is sent.
        if (!isAppInForeground()) {
            // App is not in the foreground: show a system notification
            Log.d(TAG, "From: " + remoteMessage.getFrom());

            // The kind comes from the data entry named your_custom_data_key and decides which
            // other entries are read below and which branch of sendNotification runs.
            _key = remoteMessage.getData().get("your_custom_data_key");

            // An empty data map skips both the notification and the unread count.
            if (remoteMessage.getData().size() > 0) {
                // Every kind reads fullName, userId and profilePicture. Like, comment and
                // comment_reply also read postId, which sendNotification needs to group messages
                // by post.
                if (_key.equals("like")) {
                    postId = remoteMessage.getData().get("postId");
                    fullName = remoteMessage.getData().get("fullName");
                    userId = remoteMessage.getData().get("userId");
                    displayPicture = remoteMessage.getData().get("profilePicture");
                    // Names longer than 15 characters keep only their first 14, so a 20-character
                    // name shows 14 characters, while a name of exactly 15 passes unchanged. The
                    // shortened value stays in fullName, and the follow branch of sendNotification
                    // later copies it into the profile extra.
                    if (fullName.length() > 15) {
                        fullName = fullName.substring(0, 14);
                        sendNotification("Like", fullName + " " + "like your post");
                    } else {
                        sendNotification("Like", fullName + " " + "like your post");
                    }
                } else if (_key.equals("follow")) {
                    fullName = remoteMessage.getData().get("fullName");
                    userId = remoteMessage.getData().get("userId");
                    displayPicture = remoteMessage.getData().get("profilePicture");
                    if (fullName.length() > 15) {
                        fullName = fullName.substring(0, 14);
                        sendNotification("Follow", fullName + " " + "is following you");
                    } else {
                        sendNotification("Follow", fullName + " " + "is following you");
                    }
                } else if (_key.equals("comment")) {
                    fullName = remoteMessage.getData().get("fullName");
                    userId = remoteMessage.getData().get("userId");
                    postId = remoteMessage.getData().get("postId");
                    displayPicture = remoteMessage.getData().get("profilePicture");
                    if (fullName.length() > 15) {
                        fullName = fullName.substring(0, 14);
                        sendNotification("Comment", fullName + " " + "is commented on your post");
                    } else {
                        sendNotification("Comment", fullName + " " + "is commented on your post");
                    }

                } else if (_key.equals("comment_reply")) {
                    fullName = remoteMessage.getData().get("fullName");
                    userId = remoteMessage.getData().get("userId");
                    postId = remoteMessage.getData().get("postId");
                    displayPicture = remoteMessage.getData().get("profilePicture");
                    if (fullName.length() > 15) {
                        fullName = fullName.substring(0, 14);
                        sendNotification("Reply", fullName + " " + "replied to a comment");
                    } else {
                        sendNotification("Reply", fullName + " " + "replied to a comment");
                    }
                }

                // The count is stored as a string. For example, stored "3" is parsed, becomes 4,
                // is saved back as "4" and is then shown on the badge. This runs for every
                // non-empty data message, including one whose kind matches none of the four
                // branches above.
                int nCount = Integer.parseInt(SettingManager.getNotiCount(this));
                nCount++;
                SettingManager.setNotiCount(this, nCount + "");
                updateBadge(nCount);


            }
        } else {
            // LocalBroadcastManager delivers only within this app's process. Receivers registered
            // with getIntentFilter hear about the message, and the stored count is not touched.
            Intent intent = new Intent(NOTIFICATION_COUNT);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        }
    }

    private void updateBadge(int count) {

        // ShortcutBadger sets the launcher icon badge to this absolute number rather than adding
        // to it.
        ShortcutBadger.applyCount(this, count);

    }

    /**
     * Posts the notification for the kind in _key, with title as the heading and body as the
     * text. Like, comment and reply messages are kept in persisted sets so later ones for the same
     * post show as a grouped inbox. It relies on the fields set in onMessageReceived.
     */
    public void sendNotification(String title, String body) {
        // Each of like, comment and comment_reply has a title-line set, a post-id set and an id
        // counter, all persisted through SettingManager; the branch for the current kind changes
        // and saves its own pair of sets.
        Set<String> fcmMessageArrayListTitleMessageForLike = SettingManager.getFcmMessageArrayListTitleMessageForLike(this);
        Set<String> fcmMessageArrayListTitleMessageForComment = SettingManager.getFcmMessageArrayListTitleMessageForComment(this);
        Set<String> fcmMessageArrayListTitleMessageForCommentReply = SettingManager.getFcmMessageArrayListTitleMessageForCommentReply(this);
        Set<String> fcmMessageArrayListPostIdLike = SettingManager.getFcmMessageArrayListPostIdLike(this);
        Set<String> fcmMessageArrayListPostIdComment = SettingManager.getFcmMessageArrayListPostIdComment(this);
        Set<String> fcmMessageArrayListPostIdCommentReply = SettingManager.getFcmMessageArrayListPostIdCommentReply(this);
        int inFcmMessagingNotificationLikeCounter = SettingManager.getInFcmMessagingNotificationLikeCounter(this);
        int inFcmMessagingNotificationCommentCounter = SettingManager.getInFcmMessagingNotificationCommentCounter(this);
        int inFcmMessagingNotificationCommentReplyCounter = SettingManager.getInFcmMessagingNotificationCommentReplyCounter(this);
        // If either set of a pair is missing, both are replaced with empty sets, so a kind's title
        // lines and post ids are reset together even when one of them was still stored.
        if (fcmMessageArrayListTitleMessageForLike == null || fcmMessageArrayListPostIdLike == null) {
            fcmMessageArrayListTitleMessageForLike = new HashSet<String>();
            fcmMessageArrayListPostIdLike = new HashSet<String>();
        }
        if (fcmMessageArrayListPostIdComment == null || fcmMessageArrayListTitleMessageForComment == null) {
            fcmMessageArrayListTitleMessageForComment = new HashSet<String>();
            fcmMessageArrayListPostIdComment = new HashSet<String>();
        }
        if (fcmMessageArrayListPostIdCommentReply == null || fcmMessageArrayListTitleMessageForCommentReply == null) {
            fcmMessageArrayListTitleMessageForCommentReply = new HashSet<String>();
            fcmMessageArrayListPostIdCommentReply = new HashSet<String>();
        }

        // Casting the long milliseconds to int keeps only the low 32 bits, so the value can be
        // negative. Only the follow branch uses it, as both its request code and its notification
        // id.
        int notificationID = (int) System.currentTimeMillis();
        Bitmap profileBitmap = null;
        try {
            // into(70, 70) returns a future whose get() blocks this thread until the 70 by 70
            // bitmap is loaded. On interruption or a failed load, profileBitmap stays null and is
            // passed to setLargeIcon as it is.
            profileBitmap = Glide.with(this).load(Constants.BUCKET_BASE_URL + displayPicture).asBitmap().into(70, 70).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
//Compose Notification
        if (_key.equals("like")) {
            // The temporary post-id list always holds the bare postId. When this is the first like
            // for the post, it also gets "counter@postId", and both entries are merged into the
            // persisted set at the end of the branch.
            ArrayList<String> fcmMessageArrayListPostIdTempLike = new ArrayList<>();
            fcmMessageArrayListPostIdTempLike.add(postId);
            ArrayList<String> fcmMessageArrayListTitleMessageTempLike = new ArrayList<>();
            // Lines are stored as "Like: name like your post". Because the store is a set, an
            // identical line arriving again is kept once.
            fcmMessageArrayListTitleMessageTempLike.add(title+": "+body);
            fcmMessageArrayListTitleMessageForLike.addAll(fcmMessageArrayListTitleMessageTempLike);
            // The cast needs the set from SettingManager, or the fresh one made above, to be a
            // HashSet.
            SettingManager.setFcmMessageArrayListTitleMessageForLike(this, (HashSet<String>) fcmMessageArrayListTitleMessageForLike);

            // A bare postId in the set means an earlier like on this post already has a
            // notification. For example, the first like on post P with counter 5 posts id 5 and
            // stores "P" and "5@P". The next like on P finds "P", reads 5 back from "5@P" and
            // posts under id 5 again, replacing the first notification.
            if (fcmMessageArrayListPostIdLike.contains(postId)) {
                String[] stringArray = fcmMessageArrayListPostIdLike.toArray(new String[fcmMessageArrayListPostIdLike.size()]);


                // The id this post's first notification took, kept beside the post id as
                // "id@postId", so this one replaces it; -1 if none is stored.
                int index = getElementForLike(stringArray, "@" + postId);
                // The inbox lists every stored like line, from any post, in the set's iteration
                // order, so it is neither limited to this post nor sorted by arrival.
                List<String> messages = new ArrayList<>(fcmMessageArrayListTitleMessageForLike);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                for (int i = 0; i < messages.size(); i++) {
                    inboxStyle.addLine(messages.get(i));
                }

                // A tap opens DetailPostActivity for this post. The pending intent's request code
                // is the same id the notification is posted under.
                Intent intent = new Intent(this, DetailPostActivity.class);
                intent.putExtra("postId", postId);
                intent.putExtra("notifyId", "123");
                PendingIntent pendingIntent = PendingIntent.getActivity(this, index, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder;
                // On Android O and later, the builder takes the channel id and the channel is
                // created before notify; without an existing channel, the notification would not
                // be shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Below code will set group_key_messages for grouping with existing notifications
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setChannelId(CHANNEL_ID)
                            .setGroup("group_key_messages")
                            .setStyle(inboxStyle)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        // Creating a channel whose id already exists keeps any settings the user
                        // changed, so this can run on every message.
                        mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        notificationManager.createNotificationChannel(mChannel);
                    }
                    // Posting under an id that is already on screen replaces that notification
                    // instead of adding a second one.
                    notificationManager.notify(index, notificationBuilder.build());///////////////////// Like
                } else {
                    //Below code will set group_key_messages for grouping with existing notifications
                    notificationBuilder = new NotificationCompat.Builder(this)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setChannelId(CHANNEL_ID)
                            .setGroup("group_key_messages")
                            .setStyle(inboxStyle)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(index, notificationBuilder.build());//////////////////////Like

                }


            } else {
                // First like for this post: the stored like counter serves as notification id and
                // request code, and is also passed to DetailPostActivity under likeNotiID.
                Intent i = new Intent(this, DetailPostActivity.class);
                i.putExtra("postId", postId);
                i.putExtra("notifyId", "123");
                i.putExtra("likeNotiID", inFcmMessagingNotificationLikeCounter);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, inFcmMessagingNotificationLikeCounter, i, PendingIntent.FLAG_ONE_SHOT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A single-message notification, with no group or inbox style, since no
                    // earlier like line for this post is being replaced.
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setChannelId(CHANNEL_ID)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        notificationManager.createNotificationChannel(mChannel);
                    }
                    notificationManager.notify(inFcmMessagingNotificationLikeCounter, notificationBuilder.build());/////////////////Like

                } else {
                    NotificationCompat.Builder notificationBuilder1;
                    notificationBuilder1 = new NotificationCompat.Builder(this)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(inFcmMessagingNotificationLikeCounter, notificationBuilder1.build());////////////////Like
                }

                // The counter advances only when a new post gets its first notification, so repeat
                // likes on a known post do not use up ids. For example, counter 5 is saved as 6
                // after post P takes id 5.
                SettingManager.setInFcmMessagingNotificationLikeCounter(this, inFcmMessagingNotificationLikeCounter + 1);
                // This entry is what getElementForLike searches for on later likes for the same
                // post.
                fcmMessageArrayListPostIdTempLike.add(inFcmMessagingNotificationLikeCounter + "@" + postId);
            }

            // Re-adding the bare postId on later likes leaves the set unchanged, since it already
            // holds that id; the set is then saved either way.
            fcmMessageArrayListPostIdLike.addAll(fcmMessageArrayListPostIdTempLike);
            SettingManager.setFcmMessageArrayListPostIdLike(this, (HashSet<String>) fcmMessageArrayListPostIdLike);
        } else if (_key.equals("comment")) {
            // Same flow as for likes, but with the comment sets, the comment counter and the
            // commentNotiID extra.
            ArrayList<String> fcmMessageArrayListPostIdTempComment = new ArrayList<>();
            fcmMessageArrayListPostIdTempComment.add(postId);
            ArrayList<String> fcmMessageArrayListTitleMessageTempComment = new ArrayList<>();
            fcmMessageArrayListTitleMessageTempComment.add(title+": "+body);
            fcmMessageArrayListTitleMessageForComment.addAll(fcmMessageArrayListTitleMessageTempComment);
            SettingManager.setFcmMessageArrayListTitleMessageForComment(this, (HashSet<String>) fcmMessageArrayListTitleMessageForComment);

            // A stored bare postId means this post already has a comment notification whose id can
            // be reused.
            if (fcmMessageArrayListPostIdComment.contains(postId)) {
                String[] stringArray = fcmMessageArrayListPostIdComment.toArray(new String[fcmMessageArrayListPostIdComment.size()]);

                // The id this post's first comment notification took, as for likes.
                int index = getElementForComment(stringArray, "@" + postId);
                // As with likes, the inbox shows every stored comment line from all posts, in set
                // order.
                List<String> messages = new ArrayList<>(fcmMessageArrayListTitleMessageForComment);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                for (int i = 0; i < messages.size(); i++) {
                    inboxStyle.addLine(messages.get(i));
                }

                Intent intent = new Intent(this, DetailPostActivity.class);
                intent.putExtra("postId", postId);
                intent.putExtra("notifyId", "123");
                PendingIntent pendingIntent = PendingIntent.getActivity(this, index, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Below code will set group_key_messages for grouping with existing notifications
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setChannelId(CHANNEL_ID)
                            .setGroup("group_key_messages")
                            .setStyle(inboxStyle)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        notificationManager.createNotificationChannel(mChannel);
                    }
                    notificationManager.notify(index, notificationBuilder.build());////////////////////Comment
                } else {
                    //Below code will set group_key_messages for grouping with existing notifications
                    notificationBuilder = new NotificationCompat.Builder(this)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setGroup("group_key_messages")
                            .setStyle(inboxStyle)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(index, notificationBuilder.build());///////////////////Comment
                }
            } else {
                // First comment on this post takes the comment counter as its id, request code and
                // commentNotiID extra.
                Intent i = new Intent(this, DetailPostActivity.class);
                i.putExtra("postId", postId);
                i.putExtra("notifyId", "123");
                i.putExtra("commentNotiID", inFcmMessagingNotificationCommentCounter);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, inFcmMessagingNotificationCommentCounter, i, PendingIntent.FLAG_ONE_SHOT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setChannelId(CHANNEL_ID)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        notificationManager.createNotificationChannel(mChannel);
                    }
                    notificationManager.notify(inFcmMessagingNotificationCommentCounter, notificationBuilder.build());/////////////Comment
                } else {
                    NotificationCompat.Builder notificationBuilder1;
                    notificationBuilder1 = new NotificationCompat.Builder(this)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(inFcmMessagingNotificationCommentCounter, notificationBuilder1.build());/////////////Comment
                }
                // Saved plus one, so the next post that gets its first comment notification takes
                // the following id.
                SettingManager.setInFcmMessagingNotificationCommentCounter(this, inFcmMessagingNotificationCommentCounter + 1);
                // Kept so later comments on this post can look the id up with
                // getElementForComment.
                fcmMessageArrayListPostIdTempComment.add(inFcmMessagingNotificationCommentCounter + "@" + postId);
            }
            // Merged and saved as for likes; a repeat postId does not grow the set.
            fcmMessageArrayListPostIdComment.addAll(fcmMessageArrayListPostIdTempComment);
            SettingManager.setFcmMessageArrayListPostIdComment(this, (HashSet<String>) fcmMessageArrayListPostIdComment);
        } else if (_key.equals("follow")) {
            // Follows keep no persisted sets or counter: each follow gets its own notification,
            // and a later one replaces it only if their time-based ids coincide.
            Intent i = new Intent(this, UserProfileActivity.class);
            // The profile is built only from message fields. The possibly shortened fullName fills
            // both fullName and userName. Passing it through putExtra requires UserProfileInfo to
            // be Parcelable or Serializable.
            UserProfileInfo userProfileInfo = new UserProfileInfo();
            userProfileInfo.setUserId(userId);
            userProfileInfo.setFullName(fullName);
            userProfileInfo.setUserName(fullName);
            userProfileInfo.setUserDisplayPicture(displayPicture);
            i.putExtra("info", userProfileInfo);
            // The time-based id is used as the request code here and as the notification id below,
            // so follows arriving at different milliseconds produce separate entries.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationID, i, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.ic_small_icon)
                        .setLargeIcon(profileBitmap)
                        .setTicker("Velvevex")
                        .setChannelId(CHANNEL_ID)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    notificationManager.createNotificationChannel(mChannel);
                }
                notificationManager.notify(notificationID, notificationBuilder.build());//////////////Follow

            } else {
                NotificationCompat.Builder notificationBuilder1;
                notificationBuilder1 = new NotificationCompat.Builder(this)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.ic_small_icon)
                        .setLargeIcon(profileBitmap)
                        .setTicker("Velvevex")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(notificationID, notificationBuilder1.build());//////////////Follow
            }

        } else if (_key.equals("comment_reply")) {

            // Same flow as for likes, using the reply sets and reply counter and the
            // commentReplyNotiID extra; the id lookup goes through getElementForComment.
            ArrayList<String> fcmMessageArrayListPostIdTempCommentReply = new ArrayList<>();
            fcmMessageArrayListPostIdTempCommentReply.add(postId);
            ArrayList<String> fcmMessageArrayListTitleMessageTempCommentReply = new ArrayList<>();
            fcmMessageArrayListTitleMessageTempCommentReply.add(title+": "+body);
            fcmMessageArrayListTitleMessageForCommentReply.addAll(fcmMessageArrayListTitleMessageTempCommentReply);
            SettingManager.setFcmMessageArrayListTitleMessageForCommentReply(this, (HashSet<String>) fcmMessageArrayListTitleMessageForCommentReply);

            // A stored bare postId means this post already has a reply notification whose id can
            // be reused.
            if (fcmMessageArrayListPostIdCommentReply.contains(postId)) {

                String[] stringArray = fcmMessageArrayListPostIdCommentReply.toArray(new String[fcmMessageArrayListPostIdCommentReply.size()]);


                // The id this post's first reply notification took, as for likes.
                int index = getElementForComment(stringArray, "@" + postId);
                // The inbox shows every stored reply line from all posts, in set order.
                List<String> messages = new ArrayList<>(fcmMessageArrayListTitleMessageForCommentReply);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                for (int i = 0; i < messages.size(); i++) {
                    inboxStyle.addLine(messages.get(i));
                }

                Intent intent = new Intent(this, DetailPostActivity.class);
                intent.putExtra("postId", postId);
                intent.putExtra("notifyId", "123");
                PendingIntent pendingIntent = PendingIntent.getActivity(this, index, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Below code will set group_key_messages for grouping with existing notifications
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setChannelId(CHANNEL_ID)
                            .setGroup("group_key_messages")
                            .setStyle(inboxStyle)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        notificationManager.createNotificationChannel(mChannel);
                    }
                    notificationManager.notify(index, notificationBuilder.build());///////////////////// commentReply
                } else {
                    //Below code will set group_key_messages for grouping with existing notifications
                    notificationBuilder = new NotificationCompat.Builder(this)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setGroup("group_key_messages")
                            .setStyle(inboxStyle)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(index, notificationBuilder.build());//////////////////commentReply

                }

            } else {
                // First reply on this post takes the reply counter as its id and request code, and
                // the counter is passed as commentReplyNotiID.
                Intent i = new Intent(this, DetailPostActivity.class);
                i.putExtra("postId", postId);
                i.putExtra("notifyId", "123");
                i.putExtra("commentReplyNotiID", inFcmMessagingNotificationCommentReplyCounter);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, inFcmMessagingNotificationCommentReplyCounter, i, PendingIntent.FLAG_ONE_SHOT);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setChannelId(CHANNEL_ID)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        notificationManager.createNotificationChannel(mChannel);
                    }
                    notificationManager.notify(inFcmMessagingNotificationCommentReplyCounter, notificationBuilder.build());/////////////////commentReply
                } else {
                    NotificationCompat.Builder notificationBuilder1;
                    notificationBuilder1 = new NotificationCompat.Builder(this)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.ic_small_icon)
                            .setLargeIcon(profileBitmap)
                            .setTicker("Velvevex")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(inFcmMessagingNotificationCommentReplyCounter, notificationBuilder1.build());//////////////commentReply
                }

                // Saved plus one, so only a post's first reply notification uses up a new id.
                SettingManager.setInFcmMessagingNotificationCommentReplyCounter(this, inFcmMessagingNotificationCommentReplyCounter + 1);
                // Kept so later replies on this post can find the id again.
                fcmMessageArrayListPostIdTempCommentReply.add(inFcmMessagingNotificationCommentReplyCounter + "@" + postId);
            }

            // Merged and saved; the bare postId was already present when this post had an earlier
            // reply.
            fcmMessageArrayListPostIdCommentReply.addAll(fcmMessageArrayListPostIdTempCommentReply);
            SettingManager.setFcmMessageArrayListPostIdCommentReply(this, (HashSet<String>) fcmMessageArrayListPostIdCommentReply);

        }

    }

    /**
     * Returns the id before the "@" of the first element containing string as a substring
     * ("4@P" gives 4 for "@P"), or -1 if none.
     */
    public int getElementForLike(String[] array, String string) {
        for (int i = 0; i < array.length; i++) {
            // The match is on substrings, so callers pass "@" + postId. That matches only the
            // "id@postId" entries and skips the bare postId entry, which contains no "@".
            if (array[i].indexOf(string) >= 0) {
                // Everything before the first '@' is parsed as the id, so a non-numeric prefix
                // would make parseInt throw.
                return Integer.parseInt(array[i].substring(0, array[i].indexOf('@')));
            }
        }
        // Returned when no element matches, including when the array is empty.
        return -1;
    }

    // Comment and reply ids are counted from 1000 and 2000, so they don't collide with like ids
    public int getElementForComment(String[] array, String string) {
        // Delegates without change, so comment and reply lookups behave exactly like the like
        // lookup.
        return getElementForLike(array, string);
    }

    /**
     * Builds a filter for the NOTIFICATION_COUNT action; a receiver registered with
     * LocalBroadcastManager under this filter hears each message that arrives while the app is in
     * the foreground.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFICATION_COUNT);
        return intentFilter;
    }

}

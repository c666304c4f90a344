/*
 * Exercises search, Firebase data messages and the notifications list under Robolectric, with
 * StandInServerRule answering every request. Helpers from PostScreensTest open activities, lay out
 * list rows, read view text and call the API directly, where answer() returns the reply as JSON;
 * until and idleUntil wait for conditions. like() records likes on the server, deliver() feeds
 * FcmMessagingService a data message from a worker thread and waits for that thread to end, and
 * shown() finds a posted notification by its text. Tests first set up users and posts on the
 * server, then drive the screens and compare what they show with what the server recorded.
 */
package com.velvevex.urdu.text.photos.activities;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.answer;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.api;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.open;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.row;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.text;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.notification.FcmMessagingService;
import com.velvevex.urdu.text.photos.restmodels.GetMyFollowList;
import com.velvevex.urdu.text.photos.restmodels.GetNotificationCount;
import com.velvevex.urdu.text.photos.restmodels.PostLike;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.TimeZone;

/** Search, push notifications and the notifications list against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndNotificationsTest {

    /**
     * A new rule for each test; tests sign users up and replace routes through server.server.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Action of the launcher badge-count broadcast; the badge test registers a home app for it and
     * reads badge_count from the intent sent.
     */
    static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    /** Likes the post as user, signed in last. */
    static void like(UserInfo user, String postId) throws Exception {
        // The request carries the post id and the liker's id; answer() sends it and returns the
        // reply.
        PostLike like = new PostLike();
        like.setPostId(postId);
        like.setUserId(user.get_id());
        answer(api().postLike(like));
    }

    /** Hands the service a data message on a thread of its own, as Firebase does. */
    static void deliver(String kind, String postId, UserInfo from) throws Exception {
        // The message kind goes under your_custom_data_key, and the tests use like, comment and
        // comment_reply; the other keys carry the post id and the sender's name, id and picture.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("your_custom_data_key", kind).addData("postId", postId).addData("fullName", from.getFullName())
                .addData("userId", from.get_id()).addData("profilePicture", "none.jpg").build();
        // A new service instance for each message, so any grouping seen across deliveries comes
        // from state kept outside the instance.
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        // Calling onMessageReceived on a thread of its own and waiting until that thread ends
        // means every notification and count it writes is in place before the caller asserts.
        Thread firebase = new Thread(() -> service.onMessageReceived(message));
        firebase.start();
        idleUntil(() -> !firebase.isAlive());
    }

    /**
     * Fetched on each call from the current test's application.
     */
    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNameSearchFindsAUserWhomARowFollows() throws Exception {
        // A userName set at sign-up, checked later on the profile info the found row opens.
        JsonObject names = new JsonObject();
        names.addProperty("userName", "alik");
        // The sign-up reply holds the user under user_id, which Gson maps onto UserInfo.
        UserInfo ali = new Gson().fromJson(server.server.social.signUp("ali@example.com", "Ali Khan", names).get("user_id"), UserInfo.class);
        UserInfo me = server.signIn("sara@example.com", "Sara");
        // The user list is of people who have posted.
        server.post(me, "Sunset");
        // With both users having posted, the unfiltered list holds exactly two users.
        server.post(ali, "Hills");
        SearchActivity search = open(SearchActivity.class, new Intent());
        idleUntil(() -> search.searchList.size() == 2);
        // the list's own next page, asked for once its rows are laid out, has come back
        row(search.recyclerView, 1);
        // The page request must be over before searching, so the search's answer is the only one
        // still pending when its rows are counted.
        idleUntil(() -> search.loadMoreProgressBar.getVisibility() == View.GONE);
        ((SearchView) search.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("khan", true);
        // The query khan matches only the first user's full name, so one row remains.
        idleUntil(() -> search.searchList.size() == 1);
        // The follow is checked on the server below rather than through the button's state.
        row(search.recyclerView, 0).findViewById(R.id.btnFollow).performClick();
        // one row found is the whole search: no page more is asked for
        assertEquals(View.GONE, search.loadMoreProgressBar.getVisibility());
        // Asks for the signed-in user's followings from the start of the list, with lastId 0, and
        // polls until the follow has been recorded.
        GetMyFollowList following = new GetMyFollowList();
        following.setMyId(me.get_id());
        following.setLastId("0");
        until(() -> answer(api().getMyFollowingList(following)).getJSONArray("followings").length() == 1);
        // Tapping the row opens a profile whose UserProfileInfo carries the found user's id and
        // userName.
        row(search.recyclerView, 0).findViewById(R.id.item).performClick();
        UserProfileInfo info = (UserProfileInfo) shadowOf(search).getNextStartedActivity().getSerializableExtra("info");
        assertEquals(ali.get_id(), info.getUserId());
        assertEquals("alik", info.getUserName());
    }

    @Test
    public void anErrorAnswerOrANetworkFailureEndsTheLoadingOfTheUserListOrASearch() throws Exception {
        server.signIn("sara@example.com", "Sara");
        // Both the user list and the name search routes throw, so each load gets an error answer.
        for (String route : new String[]{"getSearches", "getSearchByName"}) {
            server.server.route(route, q -> {
                throw new IllegalStateException("no answer");
            });
        }
        SearchActivity search = open(SearchActivity.class, new Intent());
        // The first list load ends in an error and must still hide the main progress bar.
        idleUntil(() -> search.pbMain.getVisibility() == View.GONE);
        ((SearchView) search.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("khan", true);
        // Submitting a search shows the main progress bar at once, before any answer arrives.
        assertEquals(View.VISIBLE, search.pbMain.getVisibility());
        idleUntil(() -> search.pbMain.getVisibility() == View.GONE);
        Constants.BASE_URL = "http://127.0.0.1:1/"; // nothing answers there: the call fails
        ((SearchView) search.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("ali", true);
        // This search fails at the network level instead, and must also hide the bar again.
        assertEquals(View.VISIBLE, search.pbMain.getVisibility());
        idleUntil(() -> search.pbMain.getVisibility() == View.GONE);
    }

    @Test
    public void aLikeInTheBackgroundPostsANotificationThatOpensThePostAndRaisesTheCount() throws Exception {
        // The liker is signed up first and the post's owner signed in last, so the app runs as the
        // owner.
        UserInfo ali = server.signIn("ali@example.com", "Ali");
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        // The home screen is a launcher that shows badges.
        ResolveInfo home = new ResolveInfo();
        // The package manager resolves both the home intent and the badge action to the same
        // launcher package.
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), home);
        deliver("like", postId, ali);
        // The first badge broadcast sent carries a count of 1 for the single like.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> BADGE.equals(sent.getAction())).findFirst().get().getIntExtra("badge_count", 0));
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        // The expected text joins the sender's full name with the app's like wording.
        assertEquals("Ali like your post", shown.extras.getString(Notification.EXTRA_TEXT));
        // The unread count is stored in settings as a string.
        assertEquals("1", SettingManager.getNotiCount(app));
        // The notification's content intent opens DetailPostActivity for the post, which then
        // loads it from the server.
        DetailPostActivity detail = open(DetailPostActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        idleUntil(() -> detail.post != null);
        assertEquals("Sunset", text(detail.findViewById(R.id.caption)));
    }

    @Test
    public void twoLikesOnOnePostGroupUntilThePostIsOpened() throws Exception {
        UserInfo ali = server.signIn("ali@example.com", "Ali");
        UserInfo omar = server.signIn("omar@example.com", "Omar");
        // Two likes on the same post id from two different users.
        deliver("like", "p1", ali);
        deliver("like", "p1", omar);
        // Still one notification: the second like joins the first.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification grouped = shadowOf(notifications()).getAllNotifications().get(0);
        // One text line per like in the grouped inbox-style notification, and the stored count
        // covers both likes.
        assertEquals(2, grouped.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        assertEquals("2", SettingManager.getNotiCount(app));

        // The person opens the post, then leaves the app.
        Robolectric.buildActivity(DetailPostActivity.class, shadowOf(grouped.contentIntent).getSavedIntent()).setup().pause().stop();
        // After the post has been opened, a new like on it shows a fresh single notification with
        // no text lines, so opening the post ended its group.
        deliver("like", "p1", ali);
        assertNull(shadowOf(notifications()).getAllNotifications().get(0).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
    }

    @Test
    public void aSecondLikeGroupsIntoTheNotificationOfItsOwnPost() throws Exception {
        UserInfo ali = server.signIn("ali@example.com", "Ali");
        // Order p2, p1, p1: the second p1 like must join the p1 notification even though p2 was
        // shown before it.
        for (String post : new String[]{"p2", "p1", "p1"}) {
            deliver("like", post, ali);
        }
        // One notification for each post.
        assertEquals(2, shadowOf(notifications()).getAllNotifications().size());
        for (Notification shown : shadowOf(notifications()).getAllNotifications()) {
            boolean grouped = shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) != null;
            // The grouped notification, the one with text lines, must open p1, and the single one
            // must open p2.
            assertEquals(grouped ? "p1" : "p2", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("postId"));
        }
    }

    /** The notification shown whose text has these words, or null. */
    Notification shown(String words) {
        // Returns the first match in the order the manager lists them.
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            if (notification.extras.getString(Notification.EXTRA_TEXT).contains(words)) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void likesCommentsAndRepliesKeepNotificationsOfTheirOwn() throws Exception {
        UserInfo ali = server.signIn("ali@example.com", "Ali");
        // One like, one comment and two replies, all on the same post.
        deliver("like", "p1", ali);
        deliver("comment", "p1", ali);
        deliver("comment_reply", "p1", ali);
        deliver("comment_reply", "p1", ali);
        // The post is opened from the comment notification and left before a comment on another
        // post arrives.
        Robolectric.buildActivity(DetailPostActivity.class, shadowOf(shown("commented").contentIntent).getSavedIntent())
                .setup().pause().stop();
        deliver("comment", "p2", ali);
        // Three notifications in all, and the like and reply notifications are still among them
        // after the post was opened from the comment.
        assertEquals(3, shadowOf(notifications()).getAllNotifications().size());
        assertNotNull(shown("like your post"));
        assertNotNull(shown("replied"));
    }

    /** The title of the home feed's notifications entry, as its menu shows it. */
    static String notificationsEntry(MainActivity feed) {
        // A PopupMenu supplies a real Menu to build into, so the title can be read without the
        // activity's action bar.
        Menu menu = new PopupMenu(feed, feed.rvFeed).getMenu();
        // onCreateOptionsMenu writes the current unread count into the entry's title.
        feed.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.action_notifications).getTitle().toString();
    }

    @Test
    public void aMessageInTheForegroundRaisesTheHomeFeedsCount() throws Exception {
        UserInfo ali = server.signIn("ali@example.com", "Ali");
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        MainActivity feed = open(MainActivity.class, new Intent());
        // The first load is over before the count is read, so the 0 shown is the loaded value.
        idleUntil(() -> !feed.loading);
        assertEquals("Notifications (0)", notificationsEntry(feed));
        // The like exists on the server as well as in the message that follows.
        like(ali, postId);
        deliver("like", postId, ali);
        idleUntil(() -> notificationsEntry(feed).equals("Notifications (1)"));
        // With the feed in the foreground, the message raises the menu count and posts no system
        // notification.
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void theListShowsALikeByAnotherUserAndATapMarksItRead() throws Exception {
        UserInfo ali = server.signIn("ali@example.com", "Ali");
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        // The like is stored before the list opens, so it is part of the first load.
        like(ali, postId);
        MainActivity feed = open(MainActivity.class, new Intent());
        // The menu entry starts NotificationActivity; the recorded intent is used to build it.
        shadowOf(feed).clickMenuItem(R.id.action_notifications);
        NotificationActivity list = open(NotificationActivity.class, shadowOf(feed).getNextStartedActivity());
        idleUntil(() -> list.notifications.size() == 1);
        View row = row(list.rvNotifications, 0);
        // Name and description come from two views and are joined for a single check.
        assertEquals("Ali liked your post", text(row.findViewById(R.id.txtNotification)) + text(row.findViewById(R.id.txtNotifiDesc)));
        // Tapping the row marks it read on the server and opens the post.
        row.performClick();
        GetNotificationCount count = new GetNotificationCount();
        count.setUserId(me.get_id());
        // Polls until the server's unread count for the owner drops to 0.
        until(() -> answer(api().getNotificationCount(count)).getInt("count") == 0);
        assertEquals(postId, shadowOf(list).getNextStartedActivity().getStringExtra("postId"));
        // A like dated in the other half of the year shows its own wall time where clocks change.
        TimeZone zone = TimeZone.getDefault();
        // New York is UTC-5 in standard time and UTC-4 in daylight time, so a 10:00 UTC instant
        // shows as 05:00 or 06:00 local time.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // The stored date is taken from the half of the year that the current moment is not
            // in, so its offset differs from today's.
            boolean summer = TimeZone.getDefault().inDaylightTime(new Date());
            // The row's notification is copied through Gson with only its date changed, then put
            // back, and the adapter is told to redraw that row.
            JsonObject like = new Gson().toJsonTree(list.notifications.get(0)).getAsJsonObject();
            like.addProperty("date", summer ? "2024-01-15T10:00:00.000Z" : "2024-07-15T10:00:00.000Z");
            list.notifications.set(0, new Gson().fromJson(like, com.velvevex.urdu.text.photos.models.Notification.class));
            list.rvNotifications.getAdapter().notifyItemChanged(0);
            // 10:00 UTC minus five hours in winter is 05:00 AM; minus four hours in summer is
            // 06:00 AM.
            String shown = summer ? "15 Jan 2024 at 05:00 AM" : "15 Jul 2024 at 06:00 AM";
            until(() -> text(row(list.rvNotifications, 0).findViewById(R.id.txtDate)).equals(shown));
        } finally {
            // Restores the default zone so later tests keep their own.
            TimeZone.setDefault(zone);
        }
    }
}

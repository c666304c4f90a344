/*
 * Wraps one app-private SharedPreferences file behind static getter and setter pairs, so callers
 * pass only a Context and never handle keys or types. Each public accessor passes a fixed key and
 * a default to one of the private typed helpers. Each helper opens the file named by
 * VELVEVEX_SHARPREFS and reads or writes a single entry. Writes use apply, so the in-memory value
 * changes at once and a read right after a set in the same process already sees it. The class
 * holds no state of its own; the preferences file is the only thing the accessors share.
 */
package com.velvevex.urdu.text.photos.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvevex.urdu.text.photos.utils.Constants;

import java.util.HashSet;
import java.util.Set;

/**
 * Every value lives in one private preferences file named by VELVEVEX_SHARPREFS, each under a fixed
 * key string. The key string is all that ties a stored value to its accessor. Editing a key makes
 * the old value unreachable, and the getter falls back to its default.
 */
public class SettingManager implements ISettingConst {
    /**
     * Name of the file every helper opens. Changing it points all accessors at a different, empty
     * file, so every getter returns its default until values are saved again.
     */
    public static final String VELVEVEX_SHARPREFS = "photexwithstore_prefs";
    public static final String TAG = "SettingManager";

    /**
     * Writes one string under key through a fresh editor. apply queues the disk write and reports
     * no failure to the caller. Passing a null value removes the key, so the matching getter then
     * returns its default again.
     */
    private static void saveSetting(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Same pattern as saveSetting but with putBoolean. Once a key has been written here, it must
     * only be read through getSettingBoolean.
     */
    private static void saveSettingBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns defValue only when key is absent. If the key holds a value of another type, the
     * preferences object throws ClassCastException instead, so each key must keep one type across
     * all of its accessors.
     */
    private static boolean getSettingBoolean(Context context, String key,
                                             boolean defValue) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);

    }

    /**
     * Stores the whole set as one entry, replacing any earlier set under the key rather than
     * merging with it. The stored value is a set, so element order is not kept and duplicates
     * collapse.
     */
    private static void saveArrayListString(Context context, String key, HashSet value) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * Returns defValue when key is absent. Every public set getter below passes null, so on first
     * use callers receive null, not an empty set, and must check for it.
     */
    private static Set getArrayListString(Context context, String key, HashSet defValue) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        return settings.getStringSet(key, defValue);
    }

    /**
     * Reads an int, falling back to defValue when the key is absent. The public counters rely on
     * that default to choose their starting value.
     */
    private static int getIntSetting(Context context, String key, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    /**
     * Writes the set directly with its own editor instead of going through saveArrayListString.
     * The key string here must match the one in getInstallPackage exactly, or the saved set cannot
     * be read back.
     */
    public static void saveSettingPackageSet(Context context, Set<String> hashSet) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putStringSet("com.urdu.velvevex.text.photosphotexInstallAppPackage_3", hashSet);
        editor.apply();
    }

    /**
     * Unlike the other set getters, the caller picks the default. Passing null or an empty set
     * decides what a fresh install returns.
     */
    public static Set<String> getInstallPackage(Context context, Set<String> defHashSet) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        return settings.getStringSet("com.urdu.velvevex.text.photosphotexInstallAppPackage_3", defHashSet);
    }

    /**
     * Boolean flag written inline rather than through saveSettingBoolean. It shares its key text
     * with getSendRequest.
     */
    public static void saveSendRequest(Context context, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("com.urdu.velvevex.text.photosphotexSendRequest_3", value);
        editor.apply();
    }

    /**
     * The parameter named value is only the default returned when nothing has been saved yet. It
     * is not written to the file.
     */
    public static boolean getSendRequest(Context context, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        return settings.getBoolean("com.urdu.velvevex.text.photosphotexSendRequest_3", value);
    }

    /**
     * Shared string reader behind every String getter. It returns defValue when the key is absent.
     */
    private static String getSetting(Context context, String key, String defValue) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    /**
     * The empty-string default makes "never set" and "saved as empty" look the same to the caller.
     */
    public static String getUserName(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosphotexUserName_3", "");
    }

    public static void setUserName(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosphotexUserName_3", value);
    }

    /**
     * Int counterpart of saveSetting. Each counter is overwritten with the new value and not added
     * to the old one.
     */
    private static void saveIntSetting(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Long reader, used only for the server token time in this class.
     */
    private static long getLongSetting(Context context, String key, long defValue) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        return settings.getLong(key, defValue);
    }

    /**
     * Long writer, the counterpart of getLongSetting.
     */
    private static void saveLongSetting(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(VELVEVEX_SHARPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The token is kept as a plain string entry under its own key. An empty string comes back from
     * the getter until it is set.
     */
    public static void setGoogleToken(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosphotexGoogleToken_3", value);
    }

    public static String getGoogleToken(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosphotexGoogleToken_3", "");
    }

    public static void setUserId(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosphotexUserID_3", value);
    }

    public static String getUserId(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosphotexUserID_3", "");
    }

    public static String getUserEmail(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosphotexUserEmail_3", "");
    }

    public static void setUserEmail(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosphotexUserEmail_3", value);
    }

    public static String getUserFolderName(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosphotexwithstoreFolderName_3", "");
    }

    public static void setUserFolderName(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosphotexwithstoreFolderName_3", value);
    }

    public static String getUserFullName(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosphotexwithstoreFullName_3", "");
    }

    public static void setUserFullName(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosphotexwithstoreFullName_3", value);
    }

    public static String getUserPictureURL(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosVelvevexPhotoURL_3", "");
    }

    public static void setUserPictureURL(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosVelvevexPhotoURL_3", value);
    }

    /**
     * Returns the fixed numeric string default until setUserPictureVersion stores a value. Unlike
     * the user keys above, this key has no _3 suffix, and it must be copied exactly as written.
     */
    public static String getUserPictureVersion(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosphotexwithStorePitureVersion", "2655431465");
    }

    public static void setUserPictureVersion(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosphotexwithStorePitureVersion", value);
    }

    public static String getFeed(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photossaveFeed_3", "");
    }

    public static void setFeed(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photossaveFeed_3", value);
    }

    public static String getUrl(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photossaveURl_3", "");
    }

    public static void setUrl(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photossaveURl_3", value);
    }

    /**
     * Boolean stored under a key whose text mentions upload. The accessor name and the key text
     * differ, so only the key string links this getter to its setter.
     */
    public static boolean getFromVelvevex(Context context) {
        return getSettingBoolean(context, "com.urdu.velvevex.text.photosisFromUpload_3", false);
    }

    public static void setFromVelvevex(Context context, boolean value) {
        saveSettingBoolean(context, "com.urdu.velvevex.text.photosisFromUpload_3", value);
    }

    public static boolean getVelvevexInstalled(Context context) {
        return getSettingBoolean(context, "com.urdu.velvevex.text.photosphotexInstalled_3", false);
    }

    public static void setVelvevexInstalled(Context context, boolean value) {
        saveSettingBoolean(context, "com.urdu.velvevex.text.photosphotexInstalled_3", value);
    }

    /**
     * Defaults to false, so a fresh install reports no pending profile change until the setter is
     * called.
     */
    public static boolean getChangeInProfileFragment(Context context) {
        return getSettingBoolean(context, "com.urdu.velvevex.text.photoschangeInfragment", false);
    }

    public static void setChangeInProfileFragment(Context context, boolean value) {
        saveSettingBoolean(context, "com.urdu.velvevex.text.photoschangeInfragment", value);
    }

    /**
     * FCM token string. An empty result means none has been stored yet.
     */
    public static void setFcmToken(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosupdatefcmtoken", value);
    }

    public static String getFcmToken(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosupdatefcmtoken", "");
    }

    public static void setServerToken(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosserverToken", value);
    }

    public static String getServerToken(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosserverToken", "");
    }

    /**
     * Stored as a long so it can hold a millisecond timestamp without truncation. Saving an
     * int-typed value under this key elsewhere would make getServerTokenTime throw.
     */
    public static void setServerTokenTime(Context context, long value) {
        saveLongSetting(context, "com.urdu.velvevex.text.photosserverTokenRefreshTime", value);
    }

    /**
     * Returns 0 when no time has been saved. A caller can therefore treat 0 as "never refreshed".
     */
    public static long getServerTokenTime(Context context) {
        return getLongSetting(context, "com.urdu.velvevex.text.photosserverTokenRefreshTime", 0);
    }

    /**
     * The count is kept as a string, not an int. A caller needing a number must parse it, and this
     * key must never be written with putInt, or getNotiCount would throw ClassCastException.
     */
    public static void setNotiCount(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosgetNotificationCount", value);
    }

    /**
     * Defaults to the string "0". Parsing the default therefore yields zero, not an error.
     */
    public static String getNotiCount(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosgetNotificationCount", "0");
    }

    /**
     * Counter that starts at 0 when nothing is stored. The getter never increments it; callers
     * read it, change it and save it back through the setter.
     */
    public static int getInFcmMessagingNotificationLauncherCounter(Context context) {
        return getIntSetting(context, "com.urdu.velvevex.text.photosnotificationlaunchercounter", 0);
    }

    public static void setInFcmMessagingNotificationLauncherCounter(Context context, int value) {
        saveIntSetting(context, "com.urdu.velvevex.text.photosnotificationlaunchercounter", value);
    }

    /**
     * Replaces the whole stored set of like titles. To add one entry, a caller reads the set,
     * builds the larger set and saves that.
     */
    public static void setFcmMessageArrayListTitleMessageForLike(Context context, HashSet value) {
        saveArrayListString(context, "com.urdu.velvevex.text.photosnotificationtitlemessagelike", value);
    }

    /**
     * Returns null until a set has been saved for likes.
     */
    public static Set getFcmMessageArrayListTitleMessageForLike(Context context) {
        return getArrayListString(context, "com.urdu.velvevex.text.photosnotificationtitlemessagelike", null);
    }

    public static void setFcmMessageArrayListTitleMessageForComment(Context context, HashSet value) {
        saveArrayListString(context, "com.urdu.velvevex.text.photosnotificationtitlemessagecomment", value);
    }

    public static Set getFcmMessageArrayListTitleMessageForComment(Context context) {
        return getArrayListString(context, "com.urdu.velvevex.text.photosnotificationtitlemessagecomment", null);
    }

    /**
     * Post ids for like notifications live under a key separate from the like titles. The two sets
     * are stored independently and nothing here keeps them the same size.
     */
    public static void setFcmMessageArrayListPostIdLike(Context context, HashSet value) {
        saveArrayListString(context, "com.urdu.velvevex.text.photosnotificationpostidarraylike", value);
    }

    public static Set getFcmMessageArrayListPostIdLike(Context context) {
        return getArrayListString(context, "com.urdu.velvevex.text.photosnotificationpostidarraylike", null);
    }

    public static void setFcmMessageArrayListPostIdComment(Context context, HashSet value) {
        saveArrayListString(context, "com.urdu.velvevex.text.photosnotificationpostidarraycomment", value);
    }

    public static Set getFcmMessageArrayListPostIdComment(Context context) {
        return getArrayListString(context, "com.urdu.velvevex.text.photosnotificationpostidarraycomment", null);
    }

    /**
     * Like counter defaults to 0. Together with the comment default of 1000 and the reply default
     * of 2000, the three counters start in separate ranges on a fresh install.
     */
    public static int getInFcmMessagingNotificationLikeCounter(Context context) {
        return getIntSetting(context, "com.urdu.velvevex.text.photosnotificationlikecounter", 0);
    }

    public static void setInFcmMessagingNotificationLikeCounter(Context context, int value) {
        saveIntSetting(context, "com.urdu.velvevex.text.photosnotificationlikecounter", value);
    }

    /**
     * Defaults to 1000, not 0. Example: with nothing stored this returns 1000; after the setter
     * saves 1001, it returns 1001.
     */
    public static int getInFcmMessagingNotificationCommentCounter(Context context) {
        return getIntSetting(context, "com.urdu.velvevex.text.photosnotificationcommentcounter", 1000);
    }

    public static void setInFcmMessagingNotificationCommentCounter(Context context, int value) {
        saveIntSetting(context, "com.urdu.velvevex.text.photosnotificationcommentcounter", value);
    }

    /**
     * Reads a boolean flag whose key text mentions an upload id. The key is only a label, and the
     * stored value is this true/false flag.
     */
    public static boolean getProfileServiceRunning(Context context) {
        return getSettingBoolean(context, "com.urdu.velvevex.text.photosnotificationPictureUploadId", false);
    }

    public static void setProfileServiceRunning(Context context, boolean value) {
        saveSettingBoolean(context, "com.urdu.velvevex.text.photosnotificationPictureUploadId", value);
    }

    /**
     * Int id with default 0, kept under a key distinct from the boolean flag above, so the two
     * never collide in type.
     */
    public static int getBackCoverNotificationId(Context context) {
        return getIntSetting(context, "com.urdu.velvevex.text.photosnotificationBackPictureUploadId", 0);
    }

    public static void setBackCoverNotificationId(Context context, int value) {
        saveIntSetting(context, "com.urdu.velvevex.text.photosnotificationBackPictureUploadId", value);
    }

    /**
     * Defaults to true. A fresh install therefore reports the picture as changed until the setter
     * stores false.
     */
    public static boolean getIsProfilePictureChanged(Context context) {
        return getSettingBoolean(context, "com.urdu.velvevex.text.photosisProfilePictureChanged", true);
    }

    public static void setIsProfilePictureChanged(Context context, boolean value) {
        saveSettingBoolean(context, "com.urdu.velvevex.text.photosisProfilePictureChanged", value);
    }

    public static void setFcmMessageArrayListPostIdCommentReply(Context context, HashSet value) {
        saveArrayListString(context, "com.urdu.velvevex.text.photosnotificationpostidarraycommentreply", value);
    }

    /**
     * Returns null until reply post ids have been saved.
     */
    public static Set getFcmMessageArrayListPostIdCommentReply(Context context) {
        return getArrayListString(context, "com.urdu.velvevex.text.photosnotificationpostidarraycommentreply", null);
    }

    public static void setFcmMessageArrayListTitleMessageForCommentReply(Context context, HashSet value) {
        saveArrayListString(context, "com.urdu.velvevex.text.photosnotificationtitlemessagecommentreply", value);
    }

    public static Set getFcmMessageArrayListTitleMessageForCommentReply(Context context) {
        return getArrayListString(context, "com.urdu.velvevex.text.photosnotificationtitlemessagecommentreply", null);
    }

    /**
     * Defaults to 2000. With nothing stored, the first read gives 2000, which stays above the
     * comment counter's starting value of 1000.
     */
    public static int getInFcmMessagingNotificationCommentReplyCounter(Context context) {
        return getIntSetting(context, "com.urdu.velvevex.text.photosnotificationcommentreplycounter", 2000);
    }

    public static void setInFcmMessagingNotificationCommentReplyCounter(Context context, int value) {
        saveIntSetting(context, "com.urdu.velvevex.text.photosnotificationcommentreplycounter", value);
    }

    /**
     * Uploading and uploaded are two independent flags under different keys. Both read false on a
     * fresh install, and setting one leaves the other unchanged.
     */
    public static boolean getPostUploadingStatus(Context context) {
        return getSettingBoolean(context, "com.urdu.velvevex.text.photospostUploadingStatus", false);
    }

    public static void setPostUploadingStatus(Context context, boolean value) {
        saveSettingBoolean(context, "com.urdu.velvevex.text.photospostUploadingStatus", value);
    }

    /**
     * The key text must stay exactly as written, since it is the only link to the stored flag.
     */
    public static boolean getPostUploadedStatus(Context context) {
        return getSettingBoolean(context, "com.urdu.velvevex.text.photospostUploadedtatus", false);
    }

    public static void setPostUploadedStatus(Context context, boolean value) {
        saveSettingBoolean(context, "com.urdu.velvevex.text.photospostUploadedtatus", value);
    }

    /**
     * Image URL for the current post. It is empty until set.
     */
    public static String getPostImageURL(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photospostImageUrl", "");
    }

    public static void setPostImageURL(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photospostImageUrl", value);
    }

    public static String getPostId(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photospostId", "");
    }

    public static void setPostId(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photospostId", value);
    }

    /**
     * Int id with default 0, read and written only through this pair.
     */
    public static int getPostNotificationId(Context context) {
        return getIntSetting(context, "com.urdu.velvevex.text.photospostNotificationId", 0);
    }

    public static void setPostNotificationId(Context context, int value) {
        saveIntSetting(context, "com.urdu.velvevex.text.photospostNotificationId", value);
    }

    /**
     * One boolean carries both outcomes: true for success, false for failure. False is also what
     * comes back before any result is stored.
     */
    public static boolean getPostPictureSuccessFailureStatus(Context context) {
        return getSettingBoolean(context, "com.urdu.velvevex.text.photospostPictureSuccess", false);
    }

    public static void setPostPictureSuccessFailureStatus(Context context, boolean value) {
        saveSettingBoolean(context, "com.urdu.velvevex.text.photospostPictureSuccess", value);
    }

    /**
     * Falls back to Constants.BASE_URL while no URL has been chosen. Saving null removes the key,
     * so the getter returns the constant again.
     */
    public static String getSelectedBaseUrl(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosselectedServerIp", Constants.BASE_URL);
    }

    public static void setSelectedBaseUrl(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosselectedServerIp", value);
    }

    /**
     * Same fallback scheme as getSelectedBaseUrl, using Constants.BUCKET_BASE_URL.
     */
    public static String getSelectedBucketUrl(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosselectedBucketIp", Constants.BUCKET_BASE_URL);
    }

    public static void setSelectedBucketUrl(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosselectedBucketIp", value);
    }

    /**
     * Returns "1.0.0" until a version string is saved. The value is kept and returned as text, not
     * as a number.
     */
    public static String getPrivacyPolicyVersion(Context context) {
        return getSetting(context, "com.urdu.velvevex.text.photosprivacy_policy", "1.0.0");
    }

    public static void setPrivacyPolicyVersion(Context context, String value) {
        saveSetting(context, "com.urdu.velvevex.text.photosprivacy_policy", value);
    }
}

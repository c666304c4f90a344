/*
 * Holds string constants grouped by screen: TAG_* values name screens, and the other groups name
 * actions within each screen. Many values repeat across groups (LIKE_POST_FROM_BUTTON, for
 * example, appears under Home, Explore and Profile), so anything keyed on the string alone cannot
 * tell those groups apart. The class is final and declares only static fields.
 */
package com.velvevex.urdu.text.photos.utils;

public final class EventsConstants {

    /*
    TAG_* contains name of activity or fragment
     */

    //Screen tags
    public  final static String TAG_HOME = "HOME";
    /**
     * Same value as HOME_CREATIVE_POST, just as TAG_PHOTO_POST below matches HOME_PHOTO_POST.
     */
    public  final static String TAG_CREATIVE_POST = "CREATIVE_POST";
    public  final static String TAG_PHOTO_POST = "PHOTO_POST";
    public  final static String TAG_STICKER = "STICKER";
    public  final static String TAG_BACKGROUND = "BACKGROUND";
    public  final static String TAG_EXPLORE = "EXPLORE";
    /**
     * The value is USER_PROFILE, the same string as HOME_USER_PROFILE.
     */
    public  final static String TAG_PROFILE = "USER_PROFILE";
    public  final static String TAG_PROFILE_PICTURE_OPTIONS = "PROFILE_PICTURE_OPTIONS";
    public  final static String TAG_POST_DETAILS = "POST_DETAILS";
    public  final static String TAG_POST_OPTIONS = "POST_OPTIONS";
    /**
     * The value is the plain CONTEXT_MENU, with no profile prefix.
     */
    public  final static String TAG_PROFILE_CONTEXT_MENU = "CONTEXT_MENU";

    /**
     * NOTIFICATION here differs from HOME_NOTIFICATIONS, which ends in S.
     */
    public  final static String TAG_NOTIFICATION = "NOTIFICATION";
    public  final static String TAG_VIEW_PEOPLE = "VIEW_PEOPLE";

    //Home
    public  final static String HOME_PHOTO_POST = "PHOTO_POST";
    public  final static String HOME_CREATIVE_POST = "CREATIVE_POST";
    public  final static String HOME_EXPLORE = "EXPLORE";
    public  final static String HOME_USER_PROFILE = "USER_PROFILE";
    public  final static String HOME_NEWS = "NEWS";
    public  final static String HOME_NOTIFICATIONS = "NOTIFICATIONS";
    /**
     * A like by button and a like by tap are kept apart, and the same pair of values recurs under
     * Explore and Profile.
     */
    public  final static String HOME_LIKE_POST_FROM_BUTTON = "LIKE_POST_FROM_BUTTON";
    public  final static String HOME_LIKE_POST_FROM_TAP = "LIKE_POST_FROM_TAP";
    public  final static String HOME_COMMENT_ON_POST = "COMMENT_ON_POST";
    /**
     * The value drops the VIEW_ prefix of the constant name, as PROFILE_FROM_PEOPLE below also
     * does.
     */
    public  final static String HOME_VIEW_PROFILE_FROM_POST = "PROFILE_FROM_POST";
    public  final static String HOME_FOLLOW = "FOLLOW";
    public  final static String HOME_VIEW_PROFILE_FROM_PEOPLE = "PROFILE_FROM_PEOPLE";
    /**
     * DOWNLOAD_POST is shared with EXPLORE_DOWNLOAD_POST and PROFILE_DOWNLOAD_POST.
     */
    public  final static String HOME_DOWNLOAD_POST = "DOWNLOAD_POST";

    //PhotoPost
    public  final static String PHOTO_POST_CAMERA = "PICKED_FROM_CAMERA";
    public  final static String PHOTO_POST_GALLERY = "PICKED_FROM_GALLERY";
    public  final static String PHOTO_POST_GALLERY_VIDEO = "PICKED_FROM_GALLERY_VIDEO";

    /**
     * Description step: reaching the optional step, then leaving it with or without text.
     */
    public  final static String PHOTO_POST_MOVE_TO_DESCRIPTION = "DESCRIPTION_OPTIONAL";
    public  final static String PHOTO_POST_DESCRIPTION_ADDED = "WITH_DESCRIPTION";
    public  final static String PHOTO_POST_DESCRIPTION_EMPTY = "WITHOUT_DESCRIPTION";
    /**
     * The upload value carries its own wording rather than a shared UPLOAD_POST string.
     */
    public  final static String PHOTO_POST_UPLOAD = "POST_UPLOADED_BY_USER";

    //Creative Post
    public  final static String CREATIVE_POST_ADD_TEXT = "ADD_TEXT";
    public  final static String CREATIVE_POST_EDIT_TEXT = "EDIT_TEXT";
    public  final static String CREATIVE_POST_ROTATE_TEXT = "ROTATE_TEXT";
    public  final static String CREATIVE_POST_CHANGE_TEXT_COLOR = "TEXT_COLOR";
    public  final static String CREATIVE_POST_CHANGE_TEXT_SIZE = "TEXT_SIZE";
    public  final static String CREATIVE_POST_DELETE_TEXT = "DELETE_TEXT";
    public  final static String CREATIVE_POST_ALIGN_TEXT = "ALIGN_TEXT";
    public  final static String CREATIVE_POST_CHANGE_TEXT_STYLE = "TEXT_STYLE";
    public  final static String CREATIVE_POST_CHANGE_FONT = "CHANGE_FONT";
    public  final static String CREATIVE_POST_ADD_TEXT_SPACING = "TEXT_SPACING";
    /**
     * ONLINE_FRAME is a separate value from ADD_FRAME.
     */
    public  final static String CREATIVE_POST_ADD_BACKGROUND = "ADD_BACKGROUND";
    public  final static String CREATIVE_POST_ADD_FRAME = "ADD_FRAME";
    public  final static String CREATIVE_POST_ADD_ONLINE_FRAME = "ONLINE_FRAME";
    public  final static String CREATIVE_POST_SELECTED_FONT_REPOSITORY = "FONT_REPOSITORY";
    /**
     * SHARE_POST is also the value of EXPLORE_SHARE_POST, HOME_POST_OPTIONS_SHARE_POST and
     * PROFILE_SHARE_POST.
     */
    public  final static String CREATIVE_POST_UPLOAD_POST = "UPLOAD_POST";
    public  final static String CREATIVE_POST_SAVE_POST = "SAVE_POST";
    public  final static String CREATIVE_POST_SHARE_POST = "SHARE_POST";
    public  final static String CREATIVE_POST_ADD_STICKER = "ADD_STICKER";


    //Explore
    public  final static String EXPLORE_DOWNLOAD_POST = "DOWNLOAD_POST";
    public  final static String EXPLORE_FOLLOW = "FOLLOW";
    public  final static String EXPLORE_SEARCH = "SEARCH";
    public  final static String EXPLORE_LIKE_POST_FROM_BUTTON = "LIKE_POST_FROM_BUTTON";
    public  final static String EXPLORE_LIKE_POST_FROM_TAP = "LIKE_POST_FROM_TAP";
    public  final static String EXPLORE_COMMENT_ON_POST = "COMMENT_ON_POST";
    public  final static String EXPLORE_VIEW_PROFILE_FROM_POST = "PROFILE_FROM_POST";
    public  final static String EXPLORE_SHARE_POST = "SHARE_POST";
    /**
     * DELETE_POST is shared with PROFILE_DELETE_POST, while post options use DELETE_OWN_POST.
     */
    public  final static String EXPLORE_DELETE = "DELETE_POST";
    public  final static String EXPLORE_COPY_POST_URL = "COPY_POST_URL";
    public  final static String EXPLORE_REPORT_POST = "REPORT_POST";

    //Post Options
    public  final static String HOME_POST_OPTIONS_SHARE_POST = "SHARE_POST";
    public  final static String HOME_POST_OPTIONS_DELETE_OWN_POST = "DELETE_OWN_POST";

    public  final static String HOME_POST_OPTIONS_EDIT_OWN_POST = "EDIT_OWN_POST";
    public  final static String HOME_POST_OPTIONS_COPY_POST_URL = "COPY_POST_URL";
    public  final static String HOME_POST_OPTIONS_REPORT_POST = "REPORT_POST";

    //Profile
    public  final static String PROFILE_PICTURE_FROM_CAMERA = "PROFILE_PICTURE_FROM_CAMERA";
    public  final static String PROFILE_PICTURE_FROM_GALLERY = "PROFILE_PICTURE_FROM_GALLERY";
    public  final static String PROFILE_VIEW_PICTURE = "PROFILE_VIEW_PICTURE";

    /**
     * Cover photo actions; only the picked value is prefixed COVER_.
     */
    public  final static String PROFILE_COVER_PICTURE_PICKED = "COVER_PICTURE_PICKED";
    public  final static String PROFILE_EDIT_COVER_PHOTO = "EDIT_COVER_PHOTO";
    public  final static String PROFILE_VIEW_COVER_PHOTO = "VIEW_COVER_PHOTO";

    public  final static String PROFILE_SIGNOUT = "SIGNOUT";
    public  final static String PROFILE_ABOUT_VELVEVEX = "ABOUT_VELVEVEX";
    /**
     * The constant says EDIT_PROFILE but the value is EDIT_BIOGRAPHY.
     */
    public  final static String PROFILE_EDIT_PROFILE = "EDIT_BIOGRAPHY"; /*edit description*/
    public  final static String PROFILE_EDIT_POST = "EDIT_POST";
    public  final static String PROFILE_DELETE_POST = "DELETE_POST";
    public  final static String PROFILE_COPY_POST_URL = "COPY_POST_URL";
    /**
     * FOLLOWERS and FOLLOWING are distinct from the FOLLOW value used by Home and Explore.
     */
    public  final static String PROFILE_FOLLOWERS_CLICKED = "FOLLOWERS";
    public  final static String PROFILE_FOLLOWING_CLICKED = "FOLLOWING";
    public  final static String PROFILE_TERMS_PRIVACY = "TERMS_PRIVACY";
    public  final static String PROFILE_CUSTOMER_SUPPORT = "CUSTOMER_SUPPORT";
    public  final static String PROFILE_LIKE_POST_FROM_BUTTON = "LIKE_POST_FROM_BUTTON";
    public  final static String PROFILE_LIKE_POST_FROM_TAP = "LIKE_POST_FROM_TAP";
    public  final static String PROFILE_COMMENT_ON_POST = "COMMENT_ON_POST";
    public  final static String PROFILE_SHARE_POST = "SHARE_POST";
    public  final static String PROFILE_DOWNLOAD_POST = "DOWNLOAD_POST";

    //Sticker
    public  final static String STICKER_FROM_DEVICE = "STICKER_FROM_DEVICE";
    public  final static String STICKER_FROM_GALLERY = "FROM_GALLERY";
    public final static String STICKER_ONLINE = "OONLINE_STICKER";
    public  final static String STICKER_FROM_STICKER_GALLERY = "FROM_STICKER_GALLERY";


    //Background
    public  final static String BACKGROUND_FROM_DEVICE = "FROM_DEVICE";
    public final static String BACKGROUND_FROM_TEMPLATES = "FROM_TEMPLATES";
    public  final static String BACKGROUND_PLAIN_COLOR = "PLAIN_COLOR";
    public  final static String BACKGROUND_FROM_ONLINE_TEMPLATES = "FROM_ONLINE_TEMPLATES";
    public  final static String BACKGROUND_FROM_BACKGROUND_TOOLS = "FROM_BACKGROUND_TOOLS";


    //View People
    public  final static String VIEW_PEOPLE_HIDDEN = "PEOPLE_HIDDEN";
    public  final static String VIEW_PEOPLE_VISIBLE = "PEOPLE_VISIBLE";

    //Notification
    public static final String NOTIFICATION_CLICKED = "NOTIFICATION_CLICKED";
    public static final String NOTIFICATION_FOLLOW_CLICKED = "FOLLOW_CLICKED";

}

/*
 * Declares the Retrofit calls for sign-in, posts, likes, comments and replies, follows, search,
 * profile sections, feeds and notifications. RestClient builds the implementation, which adds the
 * bearer header and runs callbacks on the main thread. ScalarsConverterFactory is registered
 * before GsonConverterFactory, so the scalars converter turns each answer body into a String for
 * the caller to parse. Request objects, which the scalars converter cannot handle, fall through to
 * Gson.
 */
package com.velvevex.urdu.text.photos.rest;

import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.CommentReply;
import com.velvevex.urdu.text.photos.restmodels.CreateGroup;
import com.velvevex.urdu.text.photos.restmodels.DeleteComment;
import com.velvevex.urdu.text.photos.restmodels.DeleteCommentReply;
import com.velvevex.urdu.text.photos.restmodels.DeletePost;
import com.velvevex.urdu.text.photos.restmodels.EditComment;
import com.velvevex.urdu.text.photos.restmodels.EducationDeleteInfo;
import com.velvevex.urdu.text.photos.restmodels.Follow;
import com.velvevex.urdu.text.photos.restmodels.GetAllReplies;
import com.velvevex.urdu.text.photos.restmodels.GetComments;
import com.velvevex.urdu.text.photos.restmodels.GetFeeds;
import com.velvevex.urdu.text.photos.restmodels.GetMyFollowList;
import com.velvevex.urdu.text.photos.restmodels.GetNoti;
import com.velvevex.urdu.text.photos.restmodels.GetNotificationCount;
import com.velvevex.urdu.text.photos.restmodels.GetSearch;
import com.velvevex.urdu.text.photos.restmodels.GetSearchByName;
import com.velvevex.urdu.text.photos.restmodels.GetUserFollowers;
import com.velvevex.urdu.text.photos.restmodels.GetUserPosts;
import com.velvevex.urdu.text.photos.restmodels.NotiReadStatus;
import com.velvevex.urdu.text.photos.restmodels.PlaceDeleteInfo;
import com.velvevex.urdu.text.photos.restmodels.PostLike;
import com.velvevex.urdu.text.photos.restmodels.PostUnlike;
import com.velvevex.urdu.text.photos.restmodels.SinglePostRequest;
import com.velvevex.urdu.text.photos.restmodels.UnFollow;
import com.velvevex.urdu.text.photos.restmodels.UpdateDisplayPicture;
import com.velvevex.urdu.text.photos.restmodels.UserBasicInfo;
import com.velvevex.urdu.text.photos.restmodels.UserBio;
import com.velvevex.urdu.text.photos.restmodels.UserContactInfo;
import com.velvevex.urdu.text.photos.restmodels.UserEducationEdit;
import com.velvevex.urdu.text.photos.restmodels.UserEducationRest;
import com.velvevex.urdu.text.photos.restmodels.UserFollowingList;
import com.velvevex.urdu.text.photos.restmodels.UserPlace;
import com.velvevex.urdu.text.photos.restmodels.UserPlaceEdit;
import com.velvevex.urdu.text.photos.restmodels.UserProfessionalSkills;
import com.velvevex.urdu.text.photos.restmodels.UserProfile;
import com.velvevex.urdu.text.photos.restmodels.UserRelationshipInfo;
import com.velvevex.urdu.text.photos.restmodels.UserSignIn;
import com.velvevex.urdu.text.photos.restmodels.UserSignUpInfo;
import com.velvevex.urdu.text.photos.restmodels.UserWorkEdit;
import com.velvevex.urdu.text.photos.restmodels.UserWorkRest;
import com.velvevex.urdu.text.photos.restmodels.WorkDeleteInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The app's server calls, reached through {@link RestClient#get()}. Each answer is the raw JSON text.
 * A call is a POST of its request object as JSON to "api/v1/" + the method's name, answered by the
 * route of the same name in the stand-in server (stubs/server, see the README). To add a call, add
 * its method here and its route there, under the same name.
 */
public interface ApiService {

    /**
     * While no token is stored, this call goes out without an Authorization header, because the
     * interceptor skips a null or empty token.
     */
    @POST("api/v1/userSignIn")
    Call<String> userSignIn(@Body UserSignIn body);

    @POST("api/v1/userSignUp")
    Call<String> userSignUp(@Body UserSignUpInfo body);

    /**
     * This shares UpdateDisplayPicture with updateBackCoverDisplayPicture; only the path tells the
     * two requests apart.
     */
    @POST("api/v1/updateDisplayPicture")
    Call<String> updateDisplayPicture(@Body UpdateDisplayPicture body);

    /**
     * These two are GET calls with no body and no parameters, unlike the POST calls around them.
     */
    @GET("api/v1/user_registered")
    Call<String> user_registered();

    @GET("api/v1/post_uploaded")
    Call<String> post_uploaded();

    /**
     * In this multipart upload, each map entry becomes a form part named by its key, holding its
     * RequestBody as given with no converter. image is a ready-built part that carries its own
     * name and file name. Retrofit leaves out a null image part but throws
     * IllegalArgumentException for a null map value.
     */
    @Multipart
    @POST("api/v1/addPostMulti")
    Call<String> addPostMulti(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part image);

    /**
     * getSinglePost and getPostLikes take the same SinglePostRequest and differ only by path.
     */
    @POST("api/v1/getSinglePost")
    Call<String> getSinglePost(@Body SinglePostRequest body);

    /**
     * Like and unlike are two paths, each with its own body type, rather than one toggle.
     */
    @POST("api/v1/postLike")
    Call<String> postLike(@Body PostLike body);

    @POST("api/v1/postUnlike")
    Call<String> postUnlike(@Body PostUnlike body);

    @POST("api/v1/deletePost")
    Call<String> deletePost(@Body DeletePost body);

    @POST("api/v1/getComments")
    Call<String> getComments(@Body GetComments body);

    /**
     * The Comment model itself is sent as the body, as is CommentReply for replies, so each
     * non-null field Gson finds on it goes out. Gson leaves null fields out by default.
     */
    @POST("api/v1/addComment")
    Call<String> addComment(@Body Comment body);

    @POST("api/v1/editComment")
    Call<String> editComment(@Body EditComment body);

    @POST("api/v1/deleteComment")
    Call<String> deleteComment(@Body DeleteComment body);

    @POST("api/v1/getCommentReplies")
    Call<String> getCommentReplies(@Body GetAllReplies body);

    @POST("api/v1/addCommentReply")
    Call<String> addCommentReply(@Body CommentReply body);

    /**
     * This reuses EditComment, the body of editComment, for replies.
     */
    @POST("api/v1/editCommentReply")
    Call<String> editCommentReply(@Body EditComment body);

    @POST("api/v1/deleteCommentReply")
    Call<String> deleteCommentReply(@Body DeleteCommentReply body);

    @POST("api/v1/creatGroup")
    Call<String> creatGroup(@Body CreateGroup body);

    /**
     * The signed-in user's own followers and following lists share GetMyFollowList. Another user's
     * lists take GetUserFollowers and UserFollowingList instead.
     */
    @POST("api/v1/getMyFollwersList")
    Call<String> getMyFollwersList(@Body GetMyFollowList body);

    @POST("api/v1/getUserFollowersList")
    Call<String> getUserFollowersList(@Body GetUserFollowers body);

    @POST("api/v1/getMyFollowingList")
    Call<String> getMyFollowingList(@Body GetMyFollowList body);

    @POST("api/v1/getUserFollowingList")
    Call<String> getUserFollowingList(@Body UserFollowingList body);

    @POST("api/v1/getSearches")
    Call<String> getSearches(@Body GetSearch body);

    @POST("api/v1/getSearchByName")
    Call<String> getSearchByName(@Body GetSearchByName body);

    @POST("api/v1/follow")
    Call<String> follow(@Body Follow body);

    @POST("api/v1/unFollow")
    Call<String> unFollow(@Body UnFollow body);

    /**
     * Each profile section has its own update path and body type, so changing one section sends
     * only that section's body.
     */
    @POST("api/v1/updateBasicInfo")
    Call<String> updateBasicInfo(@Body UserBasicInfo body);

    @POST("api/v1/updateUserContactInfo")
    Call<String> updateUserContactInfo(@Body UserContactInfo body);

    @POST("api/v1/updateUserBio")
    Call<String> updateUserBio(@Body UserBio body);

    @POST("api/v1/updateUserRelationshipInfo")
    Call<String> updateUserRelationshipInfo(@Body UserRelationshipInfo body);

    @POST("api/v1/updateUserProfessionalSkills")
    Call<String> updateUserProfessionalSkills(@Body UserProfessionalSkills body);

    /**
     * Work, education and places each follow an add, update and delete set of calls, and every
     * step has its own body type.
     */
    @POST("api/v1/addWorkInfo")
    Call<String> addWorkInfo(@Body UserWorkRest body);

    @POST("api/v1/updateWorkInfo")
    Call<String> updateWorkInfo(@Body UserWorkEdit body);

    @POST("api/v1/deleteWorkInfo")
    Call<String> deleteWorkInfo(@Body WorkDeleteInfo body);

    @POST("api/v1/addEducationInfo")
    Call<String> addEducationInfo(@Body UserEducationRest body);

    @POST("api/v1/updateEducationInfo")
    Call<String> updateEducationInfo(@Body UserEducationEdit body);

    @POST("api/v1/deleteEducationInfo")
    Call<String> deleteEducationInfo(@Body EducationDeleteInfo body);

    @POST("api/v1/addUserPlaceInfo")
    Call<String> addUserPlaceInfo(@Body UserPlace body);

    @POST("api/v1/updateUserPlaceInfo")
    Call<String> updateUserPlaceInfo(@Body UserPlaceEdit body);

    @POST("api/v1/deletePlaceInfo")
    Call<String> deletePlaceInfo(@Body PlaceDeleteInfo body);

    @POST("api/v1/getUserProfile")
    Call<String> getUserProfile(@Body UserProfile body);

    @POST("api/v1/getUserPosts")
    Call<String> getUserPosts(@Body GetUserPosts body);

    @POST("api/v1/updateBackCoverDisplayPicture")
    Call<String> updateBackCoverDisplayPicture(@Body UpdateDisplayPicture body);

    @POST("api/v1/getPostLikes")
    Call<String> getPostLikes(@Body SinglePostRequest body);

    /**
     * Each returned Call runs once; to send it again it must be cloned, as CallbackWithRetry does.
     */
    @POST("api/v1/getFeeds")
    Call<String> getFeeds(@Body GetFeeds body);

    @POST("api/v1/getNoti")
    Call<String> getNoti(@Body GetNoti body);

    @POST("api/v1/getNotificationCount")
    Call<String> getNotificationCount(@Body GetNotificationCount body);

    @POST("api/v1/notiReadStatus")
    Call<String> notiReadStatus(@Body NotiReadStatus body);
}

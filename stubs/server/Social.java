package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's server (see StandInServer): the social routes, one per
 * rest.ApiService method, over users, tokens, posts, likes, comments, replies, follows, groups,
 * profile entries and notifications kept in memory. Records are JSON objects whose keys are the
 * app's model fields; ids grow with time, lists answer newest first, PAGE at a time, after the
 * request's "lastId" ("0" = first page). Routes run one at a time (StandInServer holds its lock).
 */
public class Social {

    static final int PAGE = 10;

    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> likes = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> replies = new ArrayList<>();
    private final List<JsonObject> follows = new ArrayList<>();
    private final List<JsonObject> groups = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<String, Integer> stats = new HashMap<>();
    private long lastId;

    Social(StandInServer server) {
        server.openRoute("userSignIn", q -> {
            JsonObject user = find(users.values(), u -> s(u, "emailId").equalsIgnoreCase(s(q.body, "emailId")));
            if (user == null) {
                return answer(false, "No account for this email");
            }
            JsonObject answer = answer(true, null);
            answer.addProperty("token", newToken(user));
            answer.add("user", userView(user, user));
            return answer;
        });
        server.openRoute("userSignUp", q -> signUp(s(q.body, "emailId"), s(q.body, "fullName"), q.body));
        server.openRoute("user_registered", q -> count("user_registered"));
        server.openRoute("post_uploaded", q -> count("post_uploaded"));
        server.route("updateDisplayPicture", q -> {
            JsonObject user = users.get(s(q.body, "userId"));
            if (user == null) {
                return answer(false, "No such user");
            }
            user.addProperty("displayPicture", s(q.body, "displayPicture"));
            user.addProperty("displayPictureLastModified", String.valueOf(System.currentTimeMillis()));
            return answer(true, null);
        });

        server.route("addPostMulti", q -> {
            byte[] image = q.files.get("image");
            if (!users.containsKey(s(q.body, "userId")) || image == null) {
                return answer(false, "No such user or no image");
            }
            JsonObject post = record(q.body, "userId", "userName", "fullName", "userDisplayPicture", "postImageUrl",
                    "location", "tags", "caption", "folderName");
            post.addProperty("width", Integer.parseInt(s(q.body, "width")));
            post.addProperty("height", Integer.parseInt(s(q.body, "height")));
            posts.add(post);
            server.bucket.put(s(post, "postImageUrl"), image);
            return created(post);
        });
        server.route("getFeeds", q -> list("posts", page(posts, p -> true, s(q.body, "lastId")), p -> postView(p, q.me)));
        server.route("getSinglePost", q -> {
            JsonObject answer = answer(true, null);
            JsonArray found = new JsonArray();
            JsonObject post = byId(posts, s(q.body, "postId"));
            if (post != null) {
                found.add(postView(post, q.me));
            }
            answer.add("post", found);
            return answer;
        });
        server.route("postLike", q -> {
            JsonObject post = byId(posts, s(q.body, "postId"));
            if (post == null) {
                return answer(false, "No such post");
            }
            if (find(likes, l -> same(l, q.body, "postId") && same(l, q.body, "userId")) == null) {
                likes.add(record(q.body, "postId", "userId", "userName", "fullName", "userDisplayPicture", "postBy"));
                notify(s(post, "userId"), s(q.body, "userId"), "like", s(post, "_id"));
            }
            return answer(true, null);
        });
        server.route("getPostLikes", q -> {
            // every liker at once, newest first
            List<JsonObject> onPost = new ArrayList<>(likes);
            onPost.removeIf(l -> !same(l, q.body, "postId"));
            Collections.reverse(onPost);
            return list("likes", onPost, l -> {
                JsonObject liker = users.get(s(l, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("userId", s(l, "userId"));
                for (String key : new String[]{"userName", "fullName"}) {
                    row.addProperty(key, s(liker, key));
                }
                row.addProperty("userDisplayPicture", s(liker, "displayPicture"));
                row.addProperty("followed", follows(s(q.me, "_id"), s(l, "userId")));
                return row;
            });
        });
        server.route("postUnlike", q -> {
            likes.removeIf(l -> same(l, q.body, "postId") && same(l, q.body, "userId"));
            return answer(true, null);
        });
        server.route("deletePost", q -> {
            JsonObject post = byId(posts, s(q.body, "postId"));
            if (post == null || !same(post, q.body, "userId")) {
                return answer(false, "Not your post");
            }
            posts.remove(post);
            server.bucket.remove(s(post, "postImageUrl"));
            likes.removeIf(l -> same(l, post, "postId", "_id"));
            comments.removeIf(c -> same(c, post, "postId", "_id"));
            replies.removeIf(r -> same(r, post, "postId", "_id"));
            return answer(true, null);
        });

        server.route("getComments", q -> list("comments",
                page(comments, c -> same(c, q.body, "postId"), s(q.body, "lastId")), this::commentView));
        server.route("addComment", q -> {
            JsonObject post = byId(posts, s(q.body, "postId"));
            if (post == null) {
                return answer(false, "No such post");
            }
            JsonObject comment = record(q.body, "postId", "comment", "userId", "userName", "fullName",
                    "userDisplayPicture", "postBy");
            comments.add(comment);
            notify(s(post, "userId"), s(comment, "userId"), "comment", s(post, "_id"));
            return created(comment);
        });
        server.route("editComment", q -> edit(byId(comments, s(q.body, "commentId")), q.body));
        server.route("deleteComment", q -> {
            JsonObject comment = byId(comments, s(q.body, "commentId"));
            JsonObject post = comment == null ? null : byId(posts, s(comment, "postId"));
            String me = s(q.me, "_id");
            if (comment == null || !(me.equals(s(comment, "userId")) || post != null && me.equals(s(post, "userId")))) {
                return answer(false, "Not your comment");
            }
            comments.remove(comment);
            replies.removeIf(r -> same(r, comment, "parentCommentId", "_id"));
            return answer(true, null);
        });
        server.route("getCommentReplies", q -> list("replies",
                page(replies, r -> same(r, q.body, "parentCommentId"), s(q.body, "lastId")), r -> r.deepCopy()));
        server.route("addCommentReply", q -> {
            if (byId(comments, s(q.body, "parentCommentId")) == null) {
                return answer(false, "No such comment");
            }
            JsonObject reply = record(q.body, "postId", "parentCommentId", "parentCommentUserId", "comment", "userId",
                    "userName", "fullName", "userDisplayPicture", "postBy");
            replies.add(reply);
            JsonObject post = byId(posts, s(reply, "postId"));
            notify(s(post, "userId"), s(reply, "userId"), "comment_reply", s(reply, "postId"));
            return created(reply);
        });
        server.route("editCommentReply", q -> edit(byId(replies, s(q.body, "commentId")), q.body));
        server.route("deleteCommentReply", q -> {
            JsonObject reply = byId(replies, s(q.body, "commentReplyId"));
            if (reply == null || !same(reply, q.body, "userId") || !same(reply, q.body, "parentCommentId")) {
                return answer(false, "Not your reply");
            }
            replies.remove(reply);
            return answer(true, null);
        });

        server.route("creatGroup", q -> {
            JsonObject group = record(q.body, "description", "imgUrl");
            group.addProperty("groupName", s(q.body, "name"));
            group.addProperty("createdBy", s(q.body, "createdById"));
            groups.add(group);
            return group.deepCopy();
        });

        server.route("getMyFollwersList", q -> followers(s(q.body, "myId"), q));
        server.route("getUserFollowersList", q -> followers(s(q.body, "userId"), q));
        server.route("getMyFollowingList", q -> followings(s(q.body, "myId"), q));
        server.route("getUserFollowingList", q -> followings(s(q.body, "userId"), q));
        server.route("follow", q -> {
            String userId = s(q.body, "userId");
            String followId = s(q.body, "followId");
            if (!users.containsKey(userId) || !users.containsKey(followId) || userId.equals(followId)) {
                return answer(false, "No such user");
            }
            if (!follows(userId, followId)) {
                follows.add(record(q.body, "userId", "followId", "fullName", "displayPicture"));
                notify(followId, userId, "follow", null);
            }
            return answer(true, null);
        });
        server.route("unFollow", q -> {
            follows.removeIf(f -> same(f, q.body, "userId") && same(f, q.body, "followId"));
            return answer(true, null);
        });
        server.route("getSearches", q -> {
            List<JsonObject> byPosts = new ArrayList<>(users.values());
            // only people who have posted: the cursor is a post count, and 0 would start over
            byPosts.removeIf(u -> postCount(u) == 0);
            byPosts.sort((a, b) -> postCount(b) != postCount(a) ? postCount(b) - postCount(a)
                    : s(a, "_id").compareTo(s(b, "_id")));
            String lastId = s(q.body, "lastId");
            byPosts.removeIf(u -> !lastId.equals("0") && postCount(u) >= Integer.parseInt(lastId));
            return list("users", byPosts.subList(0, Math.min(PAGE, byPosts.size())), u -> searchView(u, q.me));
        });
        server.route("getSearchByName", q -> {
            String keyword = s(q.body, "keyword").toLowerCase(Locale.ROOT);
            List<JsonObject> found = page(new ArrayList<>(users.values()), u -> (s(u, "fullName") + "\n"
                    + s(u, "userName")).toLowerCase(Locale.ROOT).contains(keyword), s(q.body, "lastId"));
            return list("users", found, u -> searchView(u, q.me));
        });

        server.route("getNoti", q -> {
            List<JsonObject> mine = new ArrayList<>(notifications);
            mine.removeIf(n -> !same(n, q.me, "userId", "_id"));
            Collections.reverse(mine);
            return list("notifications", mine, n -> {
                JsonObject row = n.deepCopy();
                row.addProperty("userId", s(n, "fromUserId"));
                row.addProperty("followed", follows(s(q.me, "_id"), s(n, "fromUserId")));
                return row;
            });
        });
        server.route("getNotificationCount", q -> {
            JsonObject answer = answer(true, null);
            answer.addProperty("count", notifications.stream().filter(n -> same(n, q.me, "userId", "_id")
                    && s(n, "status").equals("unread")).count());
            return answer;
        });
        server.route("notiReadStatus", q -> {
            JsonObject notification = byId(notifications, s(q.body, "notifyId"));
            if (notification == null || !same(notification, q.me, "userId", "_id")) {
                return answer(false, "No such notification");
            }
            notification.addProperty("status", "read");
            return answer(true, null);
        });

        server.route("updateBasicInfo", q -> update(q.body, "fullName", "gender", "dob", "religiousViews",
                "politicalViews", "languages", "genderPrivate", "dobPrivate"));
        server.route("updateUserContactInfo", q -> update(q.body, "emailId", "phoneNo", "web", "emailPrivate",
                "phoneNoPrivate", "webPrivate"));
        server.route("updateUserBio", q -> update(q.body, "bio"));
        server.route("updateUserRelationshipInfo", q -> update(q.body, "maritalStatus", "maritalStatusPrivate"));
        server.route("updateUserProfessionalSkills", q -> {
            q.body.add("isProfessionalSkillsPrivate", q.body.get("professionalSkillsPrivate"));
            return update(q.body, "professionalSkills", "isProfessionalSkillsPrivate");
        });
        String[] work = {"organization", "position", "city", "physical", "from", "to", "currentlyWorking", "country",
                "description"};
        String[] education = {"organization", "city", "physical", "from", "to", "title", "country", "graduated",
                "attendedFor"};
        String[] place = {"address", "city", "country", "from", "to", "currentlyLiving"};
        server.route("addWorkInfo", q -> addEntry(q.body, "work", work));
        server.route("updateWorkInfo", q -> updateEntry(q.body, "work", "workId", work));
        server.route("deleteWorkInfo", q -> updateEntry(q.body, "work", "workId"));
        server.route("addEducationInfo", q -> addEntry(q.body, "education", education));
        server.route("updateEducationInfo", q -> updateEntry(q.body, "education", "educationId", education));
        server.route("deleteEducationInfo", q -> updateEntry(q.body, "education", "educationId"));
        server.route("addUserPlaceInfo", q -> addEntry(q.body, "places", place));
        server.route("updateUserPlaceInfo", q -> updateEntry(q.body, "places", "placeId", place));
        server.route("deletePlaceInfo", q -> updateEntry(q.body, "places", "placeId"));

        server.route("getUserProfile", q -> {
            JsonObject user = users.get(s(q.body, "id"));
            if (user == null) {
                return answer(false, "No such user");
            }
            JsonObject answer = answer(true, null);
            answer.add("user", userView(user, q.me));
            return answer;
        });
        server.route("getUserPosts", q -> list("posts",
                page(posts, p -> same(p, q.body, "userId"), s(q.body, "lastId")), p -> postView(p, q.me)));
        server.route("updateBackCoverDisplayPicture", q -> {
            JsonObject user = users.get(s(q.body, "userId"));
            if (user == null) {
                return answer(false, "No such user");
            }
            user.addProperty("backCoverDisplayPicture", s(q.body, "displayPicture"));
            return answer(true, null);
        });
    }

    /** Creates the user of a new email; the answer has the user under "user_id" and its token. */
    public JsonObject signUp(String email, String fullName, JsonObject fields) {
        if (email.isEmpty() || find(users.values(), u -> s(u, "emailId").equalsIgnoreCase(email)) != null) {
            return answer(false, "This email already has an account");
        }
        JsonObject user = record(fields, "userName", "bio", "phoneNo", "displayPicture", "gender");
        user.addProperty("emailId", email);
        user.addProperty("fullName", fullName);
        String id = s(user, "_id");
        user.addProperty("folderName", email.split("@")[0].replaceAll("[^A-Za-z0-9]", "") + id.substring(id.length() - 6));
        user.addProperty("displayPictureLastModified", String.valueOf(System.currentTimeMillis()));
        for (String list : new String[]{"work", "education", "places"}) {
            user.add(list, new JsonArray());
        }
        users.put(id, user);
        JsonObject answer = answer(true, null);
        answer.add("user_id", userView(user, user));
        answer.addProperty("token", newToken(user));
        return answer;
    }

    /** The user whose token this is, or null. */
    JsonObject userOfToken(String token) {
        return users.get(tokens.get(token));
    }

    private String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, s(user, "_id"));
        return token;
    }

    // ---- answers as the app's models read them

    private JsonObject userView(JsonObject user, JsonObject me) {
        JsonObject view = user.deepCopy();
        String id = s(user, "_id");
        view.addProperty("totalPostsCount", String.valueOf(postCount(user)));
        view.addProperty("followersCount", String.valueOf(follows.stream().filter(f -> s(f, "followId").equals(id)).count()));
        view.addProperty("followingCount", String.valueOf(follows.stream().filter(f -> s(f, "userId").equals(id)).count()));
        view.addProperty("followed", follows(s(me, "_id"), id));
        return view;
    }

    private JsonObject postView(JsonObject post, JsonObject me) {
        JsonObject view = post.deepCopy();
        String id = s(post, "_id");
        view.addProperty("likes", likes.stream().filter(l -> s(l, "postId").equals(id)).count());
        view.addProperty("liked", find(likes, l -> s(l, "postId").equals(id) && same(l, me, "userId", "_id")) != null);
        List<JsonObject> onPost = page(comments, c -> s(c, "postId").equals(id), "0");
        view.addProperty("comments", comments.stream().filter(c -> s(c, "postId").equals(id)).count());
        JsonArray latest = new JsonArray();
        for (JsonObject comment : onPost.subList(0, Math.min(3, onPost.size()))) {
            latest.add(commentView(comment));
        }
        view.add("latestComments", latest);
        view.addProperty("followed", follows(s(me, "_id"), s(post, "userId")));
        return view;
    }

    private JsonObject commentView(JsonObject comment) {
        JsonObject view = comment.deepCopy();
        List<JsonObject> its = page(replies, r -> same(r, comment, "parentCommentId", "_id"), "0");
        view.addProperty("numOfCommentReplies", replies.stream().filter(r -> same(r, comment, "parentCommentId", "_id")).count());
        JsonArray latest = new JsonArray();
        if (!its.isEmpty()) {
            latest.add(its.get(0).deepCopy());
        }
        view.add("commentReply", latest);
        return view;
    }

    private JsonObject searchView(JsonObject user, JsonObject me) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"_id", "userName", "fullName", "displayPicture"}) {
            view.addProperty(key, s(user, key));
        }
        view.addProperty("totalPostsCount", String.valueOf(postCount(user)));
        view.addProperty("followed", follows(s(me, "_id"), s(user, "_id")));
        return view;
    }

    private JsonObject followers(String userId, StandInServer.Request q) {
        return list("followers", page(follows, f -> s(f, "followId").equals(userId), s(q.body, "lastId")), f -> {
            JsonObject follower = users.get(s(f, "userId"));
            JsonObject row = new JsonObject();
            row.addProperty("_id", s(f, "_id"));
            row.addProperty("userId", s(f, "userId"));
            row.addProperty("followerId", s(f, "userId"));
            row.addProperty("followerFullName", s(follower, "fullName"));
            row.addProperty("followerDisplayPicture", s(follower, "displayPicture"));
            row.addProperty("followed", follows(s(q.body, "myId"), s(f, "userId")));
            return row;
        });
    }

    private JsonObject followings(String userId, StandInServer.Request q) {
        return list("followings", page(follows, f -> s(f, "userId").equals(userId), s(q.body, "lastId")), f -> {
            JsonObject followed = users.get(s(f, "followId"));
            JsonObject row = new JsonObject();
            row.addProperty("_id", s(f, "_id"));
            row.addProperty("userId", s(f, "followId"));
            row.addProperty("followingId", s(f, "followId"));
            row.addProperty("followingFullName", s(followed, "fullName"));
            row.addProperty("followingUserName", s(followed, "userName"));
            row.addProperty("followingDisplayPicture", s(followed, "displayPicture"));
            row.addProperty("followed", follows(s(q.body, "myId"), s(f, "followId")));
            return row;
        });
    }

    // ---- changes

    private JsonObject edit(JsonObject comment, JsonObject body) {
        if (comment == null || !same(comment, body, "userId")) {
            return answer(false, "Not your comment");
        }
        comment.addProperty("comment", s(body, "comment"));
        return answer(true, null);
    }

    private JsonObject update(JsonObject body, String... keys) {
        JsonObject user = users.get(s(body, "userId"));
        if (user == null) {
            return answer(false, "No such user");
        }
        for (String key : keys) {
            user.add(key, body.get(key));
        }
        return answer(true, null);
    }

    private JsonObject addEntry(JsonObject body, String list, String... keys) {
        JsonObject user = users.get(s(body, "userId"));
        if (user == null) {
            return answer(false, "No such user");
        }
        JsonObject entry = record(body, keys);
        user.getAsJsonArray(list).add(entry);
        return created(entry);
    }

    /** Sets the keys of the entry named by body[idKey] in the user's list; with no keys, removes it. */
    private JsonObject updateEntry(JsonObject body, String list, String idKey, String... keys) {
        JsonObject user = users.get(s(body, "userId"));
        JsonArray entries = user == null ? new JsonArray() : user.getAsJsonArray(list);
        for (JsonElement entry : entries) {
            if (s(entry.getAsJsonObject(), "_id").equals(s(body, idKey))) {
                if (keys.length == 0) {
                    entries.remove(entry);
                }
                for (String key : keys) {
                    entry.getAsJsonObject().add(key, body.get(key));
                }
                return answer(true, null);
            }
        }
        return answer(false, "No such entry");
    }

    private void notify(String toUserId, String fromUserId, String type, String postId) {
        JsonObject from = users.get(fromUserId);
        if (from == null || toUserId.equals(fromUserId) || !users.containsKey(toUserId)) {
            return;
        }
        JsonObject notification = record(from, "fullName");
        notification.addProperty("userDisplayPicture", s(from, "displayPicture"));
        notification.addProperty("userId", toUserId);
        notification.addProperty("fromUserId", fromUserId);
        notification.addProperty("postId", postId);
        notification.addProperty("notification_type", type);
        notification.addProperty("status", "unread");
        notifications.add(notification);
        // Here the app's server has Firebase push the data message to the user's device: printed,
        // for a person to hand the app with AppLauncher's push: step.
        System.out.println("stand-in server: push to " + s(users.get(toUserId), "fullName") + ": your_custom_data_key="
                + type + ",postId=" + postId + ",fullName=" + s(from, "fullName") + ",userId=" + fromUserId
                + ",profilePicture=" + s(from, "displayPicture"));
    }

    private JsonObject count(String stat) {
        stats.merge(stat, 1, Integer::sum);
        JsonObject answer = answer(true, null);
        answer.addProperty("count", stats.get(stat));
        return answer;
    }

    // ---- helpers

    /** A new record with a fresh _id, the date and the given keys of from. */
    private JsonObject record(JsonObject from, String... keys) {
        JsonObject record = new JsonObject();
        record.addProperty("_id", String.format("%024x", ++lastId));
        for (String key : keys) {
            if (from.has(key)) {
                record.add(key, from.get(key).deepCopy());
            }
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        record.addProperty("date", iso.format(new Date()));
        return record;
    }

    private JsonObject created(JsonObject record) {
        JsonObject answer = answer(true, null);
        answer.addProperty("lastId", s(record, "_id"));
        return answer;
    }

    static JsonObject answer(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        if (message != null) {
            answer.addProperty("message", message);
        }
        return answer;
    }

    private static JsonObject list(String key, List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(view.apply(row));
        }
        JsonObject answer = answer(true, null);
        answer.add(key, array);
        return answer;
    }

    /** The records that match, newest first, PAGE of them after the one whose _id is lastId. */
    private static List<JsonObject> page(List<JsonObject> records, Predicate<JsonObject> match, String lastId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            if (match.test(record) && (lastId.equals("0") || lastId.isEmpty() || s(record, "_id").compareTo(lastId) < 0)) {
                found.add(record);
            }
        }
        found.sort((a, b) -> s(b, "_id").compareTo(s(a, "_id")));
        return found.subList(0, Math.min(PAGE, found.size()));
    }

    private static JsonObject byId(List<JsonObject> records, String id) {
        return find(records, r -> s(r, "_id").equals(id));
    }

    private static JsonObject find(Iterable<JsonObject> records, Predicate<JsonObject> match) {
        for (JsonObject record : records) {
            if (match.test(record)) {
                return record;
            }
        }
        return null;
    }

    private int postCount(JsonObject user) {
        return (int) posts.stream().filter(p -> same(p, user, "userId", "_id")).count();
    }

    private boolean follows(String userId, String followId) {
        return find(follows, f -> s(f, "userId").equals(userId) && s(f, "followId").equals(followId)) != null;
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return same(a, b, key, key);
    }

    private static boolean same(JsonObject a, JsonObject b, String keyOfA, String keyOfB) {
        return s(a, keyOfA).equals(s(b, keyOfB));
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

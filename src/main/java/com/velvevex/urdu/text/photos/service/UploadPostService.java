/*
 * Uploads a picture as a new post from a foreground service, using the file path and details
 * passed in the start intent. onStartCommand copies the extras into fields, then saveImageToServer
 * shows an ongoing notification with a cancel action, reads the image size, and sends the text
 * fields and the image as one multipart request. The reply's JSON decides success or failure.
 * Either way, the outcome is saved through SettingManager and broadcast to
 * ProfilePictureUploadReceiver, and then the service leaves the foreground and stops itself. The
 * fields set in onStartCommand are read later by the cancel intent and by the outcome broadcast,
 * so they must be set before the upload starts.
 */
package com.velvevex.urdu.text.photos.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.receiver.ProfilePictureUploadReceiver;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.AddPostRequset;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.CleanFoldersTask;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UploadPostService extends Service {

    final private static String TAG = UploadPostService.class.getSimpleName();
    /**
     * Serves as both the notification id and the cancel PendingIntent's request code, so each
     * upload's notification and cancel action stay separate; stopService resets it to 0.
     */
    int notificationTimeId = 0;
    int mainObserverId = -1;
    /**
     * These five fields hold the start extras, and sendBroadCastNotificationStatus copies them
     * back into the outcome intent so the receiver gets the same inputs.
     */
    String imageFilePath;
    String email;
    String userName;
    String imageUrl;
    String caption;
    File imageFile;
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotificationManager;
    NotificationChannel mChannel;
    int importance = NotificationManager.IMPORTANCE_DEFAULT;
    /**
     * The same id is used to create the channel and on the builder; on API 26+ a notification
     * posted with an id that has no channel is not shown.
     */
    String CHANNEL_ID = "Uplod_post_velvevex";
    CharSequence name = "Uploading";

    @Override
    public IBinder onBind(Intent i) {
        // Binding is refused; the service is used only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without "imageFile" is ignored. START_NOT_STICKY means the system does not
        // recreate the service if it is killed, so an interrupted upload is not resumed.
        if (intent != null && intent.hasExtra("imageFile")) {
            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android 8.0 (API 26), so they are created only
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Configure the notification channel.
                mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

                mNotificationManager.createNotificationChannel(mChannel);
            }
            // This must be set before saveImageToServer, because the cancel intent reads the field
            // imageFilePath rather than the file argument.
            imageFilePath = intent.getStringExtra("imageFile");
            email = intent.getStringExtra("email");
            userName = intent.getStringExtra("userName");
            imageUrl = intent.getStringExtra("imageURL");
            caption = intent.getStringExtra("caption");
            imageFile = new File(imageFilePath);
            saveImageToServer(imageFile,  email, userName, imageUrl, caption);
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Each text value becomes a form-data part with no file name, so the server reads it as a
     * plain field.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    /**
     * The map keys are the form field names the server reads. The numeric height and width are
     * sent as decimal strings, so a width of 1080 becomes "1080".
     */
    private HashMap<String, RequestBody> createMapForRequest(AddPostRequset addPostRequset) {
        RequestBody postImageUrl = createPartFromString(addPostRequset.getPostImageUrl());
        RequestBody userId = createPartFromString(addPostRequset.getUserId());
        RequestBody fullName = createPartFromString(addPostRequset.getFullName());
        RequestBody userName = createPartFromString(addPostRequset.getUserName());
        RequestBody userDisplayPicture = createPartFromString(addPostRequset.getUserDisplayPicture());
        RequestBody location = createPartFromString(addPostRequset.getLocation());
        RequestBody tags = createPartFromString(addPostRequset.getTags());
        RequestBody caption = createPartFromString(addPostRequset.getCaption());
        RequestBody folderName = createPartFromString(addPostRequset.getFolderName());
        RequestBody postHeight = createPartFromString(String.valueOf(addPostRequset.getHeight()));
        RequestBody postWidth = createPartFromString(String.valueOf(addPostRequset.getWidth()));


        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("postImageUrl", postImageUrl);
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("fullName", fullName);
        map.put("userDisplayPicture", userDisplayPicture);
        map.put("location", location);
        map.put("tags", tags);
        map.put("caption", caption);
        map.put("height", postHeight);
        map.put("width", postWidth);
        map.put("folderName", folderName);

        return map;
    }

    /**
     * The method runs on the caller's thread only up to enqueue. The rest happens in the callback,
     * which ends the service in every outcome branch.
     */
    public void saveImageToServer(final File file, final String email, final String userName, final String imageURL, final String caption) {
        // The upload is marked as in progress here; sendBroadCastNotificationStatus marks it done
        // again whether it succeeds or fails.
        SettingManager.setPostUploadedStatus(this, false);
        // The cast keeps only the low 32 bits of the millisecond clock, so the id may be negative;
        // uploads started at different milliseconds get different ids.
        notificationTimeId = (int) Calendar.getInstance(Locale.ENGLISH).getTimeInMillis();
        // setProgress(0, 0, true) shows an indeterminate bar. Before API 26, the builder is made
        // without a channel id and the notification has no title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            mBuilder.setSmallIcon(R.drawable.upload)
                    .setContentTitle(getString(R.string.post_picture))
                    .setContentText(getString(R.string.post_pic_uploading))
                    .setOngoing(true)
                    .setChannelId(CHANNEL_ID)
                    .setProgress(0, 0, true);
        } else {
            mBuilder = new NotificationCompat.Builder(this);
                mBuilder.setSmallIcon(R.drawable.upload);
            mBuilder.setContentText(getString(R.string.post_pic_uploading))
                    .setOngoing(true)
                    .setProgress(0, 0, true);
        }

        // Pressing Cancel broadcasts this action to ProfilePictureUploadReceiver, carrying the
        // same inputs as the outcome broadcast.
        Intent cancelIntent = new Intent(this, ProfilePictureUploadReceiver.class);
        cancelIntent.setAction("com.velvevex.urdu.text.textonphotos.stopServicePost");
        cancelIntent.putExtra("imageFile", imageFilePath);
        cancelIntent.putExtra("email", email);
        cancelIntent.putExtra("userName", userName);
        cancelIntent.putExtra("imageURL", imageURL);
        cancelIntent.putExtra("caption", caption);
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent that has the same
        // request code.
        PendingIntent cancelUploadPendingIntent = PendingIntent.getBroadcast(this, notificationTimeId, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.addAction(R.drawable.ic_close_notification, getString(R.string.cancel), cancelUploadPendingIntent);
        // This must run soon after startForegroundService on newer Android versions, or the system
        // stops the app; it also keeps the upload alive while the app is in the background.
        startForeground(notificationTimeId, mBuilder.build());

        // The 14-digit stamp is put in front of the file name so repeated uploads of the same file
        // get distinct names on the server.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
        final BitmapFactory.Options option = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read and no bitmap is allocated. If the
        // file cannot be decoded, outWidth and outHeight are -1, and those values are sent.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), option);
        final int originalHeight = option.outHeight;
        final int originalWidth = option.outWidth;



        AddPostRequset addPostRequset = new AddPostRequset();
        addPostRequset.setUserName(SettingManager.getUserName(this));
        addPostRequset.setFullName(SettingManager.getUserFullName(this));
        addPostRequset.setCaption(caption);
        addPostRequset.setLocation("");
        // For example, "my photo.jpg" gives folder + "/" + stamp + "my_photo.jpg". The image part
        // below uses the same stamp and file name, so this path matches the uploaded file's name.
        addPostRequset.setPostImageUrl(SettingManager.getUserFolderName(this)+"/"+timeStamp + file.getName().replace(" ", "_"));
        addPostRequset.setTags("");
        addPostRequset.setUserId(SettingManager.getUserId(this));
        // The imageURL extra is sent as the poster's display picture, not as the post image.
        addPostRequset.setUserDisplayPicture(imageURL);
        addPostRequset.setWidth(originalWidth);
        addPostRequset.setHeight(originalHeight);
        addPostRequset.setFolderName(SettingManager.getUserFolderName(this));

        final RequestBody imageBody = RequestBody.create(MediaType.parse("image"), file);
        MultipartBody.Part image;
        // If building the part throws, the name is retried without replacing its spaces.
        try {
            image = MultipartBody.Part.createFormData("image", timeStamp + file.getName().replace(" ", "_"), imageBody);
        } catch (Exception e) {
            e.printStackTrace();
            image = MultipartBody.Part.createFormData("image", timeStamp + file.getName(), imageBody);
        }
        // Retrofit on Android runs these callbacks on the main thread, which the Toast calls below
        // rely on.
        Call<String> call = new RestClient(Constants.BASE_URL, this).get().addPostMulti(createMapForRequest(addPostRequset), image);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                Log.i(TAG, "Post success" + " username = " + userName + " imageUrl = " + imageURL + " Response = " + response.body());
                // A null body (an error answer) is reported as a failed upload.
                if (response.body() != null) {

                    // These defaults remain if parsing fails. Because "lastId" is read first, a
                    // reply missing it leaves success false even if "success" is true, so the
                    // upload counts as failed.
                    String postID = null;
                    boolean success = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        postID = jsonObject.getString("lastId");
                        success = jsonObject.getBoolean("success");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (success) {
                        sendBroadCastNotificationStatus(true, getString(R.string.post_picture), getString(R.string.post_picture_upload_successfully), notificationTimeId, postID, addPostRequset.getPostImageUrl());
                        // Temporary photo folders are emptied only after a confirmed success, so a
                        // failed upload still keeps its local copies.
                        ArrayList<String> foldersToClean = new ArrayList<>();
                        foldersToClean.add(Utils.makeAndGetFolderName("postPhoto"));
                        foldersToClean.add(Utils.makeAndGetFolderName("postPhotoStore"));
                        foldersToClean.add(Utils.makeAndGetFolderName("UrduFaceCamera"));
             new CleanFoldersTask(foldersToClean).execute();
                        SettingManager.setFromVelvevex(UploadPostService.this, true);
                    } else {
                        sendBroadCastNotificationStatus(false, getString(R.string.post_picture), getString(R.string.post_picture_upload_failed), notificationTimeId, null, null);
                        Toast.makeText(UploadPostService.this, R.string.error_please_upload_again, Toast.LENGTH_SHORT).show();
                    }
                    // Success and a reported failure both end here; only a null body takes the
                    // onFinallyFail path.
                    ReleaseResources(true);
                } else {
                    onFinallyFail();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("Post", "failed");

                // Matches on exception text: these two connection errors end the upload here
                // without a toast; other failures (an unknown host, a timeout) are sent again by
                // CallbackWithRetry, which ends the upload through onFinallyFail.
                if (t.toString().contains("java.net.ConnectException: Failed to connect to") || t.toString().contains("java.net.SocketException: Software caused connection abort")) {
                    sendBroadCastNotificationStatus(false, getString(R.string.post_picture), getString(R.string.post_picture_upload_failed), notificationTimeId, null, null);
                    ReleaseResources(true);
                } else {
                    super.onFailure(call, t);
                }
                t.printStackTrace();
            }

            @Override
            public void onFinallyFail() {
                // This final failure after retries is the only failure path besides an
                // unsuccessful reply that shows a toast.
                sendBroadCastNotificationStatus(false, getString(R.string.post_picture), getString(R.string.post_picture_upload_failed), notificationTimeId, null, null);
                Toast.makeText(UploadPostService.this, R.string.error_please_upload_again, Toast.LENGTH_SHORT).show();
                ReleaseResources(true);
            }
        });
    }

    /**
     * The outcome is stored in SettingManager first, so a screen opened later can read it even if
     * it misses the broadcast. On failure, postID and postImageUrl are null.
     */
    private void sendBroadCastNotificationStatus(boolean status, String contentTitle, String contentText, int notificationTimeId, String postID, String postImageUrl) {
        SettingManager.setPostNotificationId(this, notificationTimeId);
        SettingManager.setPostPictureSuccessFailureStatus(this, status);
        SettingManager.setPostId(this, postID);
        SettingManager.setPostImageURL(this, postImageUrl);
        // This resets the flag set to false at the start of saveImageToServer, marking the upload
        // as finished.
        SettingManager.setPostUploadedStatus(this, true);

        // The explicit component sends the intent only to ProfilePictureUploadReceiver.
        Intent localIntent = new Intent(this, ProfilePictureUploadReceiver.class);
        localIntent.setAction("com.velvevex.urdu.text.photos.eventPostPhotoUpload");
        localIntent.putExtra("success", status);
        localIntent.putExtra("contentTitle", contentTitle);
        localIntent.putExtra("contentText", contentText);
        localIntent.putExtra("notificationId", notificationTimeId);
        localIntent.putExtra("postId", postID);
        localIntent.putExtra("fromPostUpload", true);
        localIntent.putExtra("postImageURL", postImageUrl);
        localIntent.putExtra("imageFile", imageFilePath);
        localIntent.putExtra("email", email);
        localIntent.putExtra("userName", userName);
        localIntent.putExtra("imageURL", imageUrl);
        localIntent.putExtra("caption", caption);
        // Broadcasts the Intent to receivers in this app.
        sendBroadcast(localIntent);
    }

    private void sendPostUploadedStats() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            Call<String> call = new RestClient("http://203.0.113.10/", UploadPostService.this).get().post_uploaded();
            call.enqueue(new CallbackWithRetry<String>(call) {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    Log.d(TAG, "stats success");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.i("post_uploaded", "failed");
                }

                @Override
                public void onFinallyFail() {
                    Log.d(TAG, "stats failure");
                }
            });
        }
    }

    private void sendLocalBroadCast(Intent localIntent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }

    /**
     * stopSelf ends the service only after onStartCommand has returned; onDestroy then runs.
     */
    private void stopService() {
        imageFile = null;
        notificationTimeId = 0;
        stopSelf();
    }

    /**
     * Passing true removes the notification as the service leaves the foreground. onDestroy also
     * calls this, so the notification goes away even when the system destroys the service
     * mid-upload.
     */
    private void ReleaseResources(boolean removeNotification) {
        stopForeground(removeNotification);
        stopService();
    }

    @Override
    public void onDestroy() {
        ReleaseResources(true);
        super.onDestroy();
    }
}

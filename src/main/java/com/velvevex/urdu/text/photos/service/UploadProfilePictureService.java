/*
 * onStartCommand fills the shared fields isBackCover, notificationId and picturePath, shows the
 * foreground notification, and hands the file to upload, which returns at once. The PUT finishes
 * on an OkHttp thread, and on a 2xx reply savePath sends picturePath to the server. Every outcome,
 * success or failure, ends in report, which broadcasts the result and stops the service. The
 * fields must be set before upload runs, because savePath and report read them later.
 */
package com.velvevex.urdu.text.photos.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.receiver.ProfilePictureUploadReceiver;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.UpdateDisplayPicture;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Started service that uploads a new profile picture ("imageFile", a local path) or, with
 * "backCover" true, a new back cover to the picture store under a foreground notification, then
 * records it with updateDisplayPicture or updateBackCoverDisplayPicture. It reports the outcome to
 * ProfilePictureUploadReceiver with "…textonphotos.UploadProfilePicture" (success, contentTitle,
 * contentText, notificationId).
 */
public class UploadProfilePictureService extends Service {

    /**
     * The same id is used to create the channel and to build the notification; the two must match.
     */
    String CHANNEL_ID = "Uplod_post_velvevex";
    /**
     * Serves as the foreground notification id, the cancel PendingIntent's request code, and the
     * id sent back in report.
     */
    int notificationId;
    boolean isBackCover;
    String picturePath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a start without the file path does nothing; returning here also skips
        // startForeground.
        if (intent == null || !intent.hasExtra("imageFile")) {
            return Service.START_NOT_STICKY;
        }
        isBackCover = intent.getBooleanExtra("backCover", false);
        // The cast keeps only the low 32 bits of the millisecond clock, so the id may be negative.
        notificationId = (int) System.currentTimeMillis();
        // name is the part of the stored email before the first '@'. With folder f and name abc, a
        // picture goes to f/abc.jpeg and a cover to f/abc_backCover, then the millisecond time,
        // then .jpeg.
        String name = SettingManager.getUserEmail(this).split("@")[0];
        // The picture keeps its path and changes its version; each cover gets a path of its own.
        picturePath = SettingManager.getUserFolderName(this) + "/" + (isBackCover
                ? name + "_backCover" + System.currentTimeMillis() : name) + ".jpeg";
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, so older releases skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Uploading", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Cancel sends this action to ProfilePictureUploadReceiver. The per-start request code
        // keeps each PendingIntent apart, and FLAG_IMMUTABLE is needed from Android 12 on.
        Intent cancel = new Intent(this, ProfilePictureUploadReceiver.class).setAction("com.velvevex.urdu.text.textonphotos.stopService");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.upload)
                .setContentTitle(getString(title()))
                .setContentText(getString(R.string.profile_picture_uploading))
                .setOngoing(true)
                .setProgress(0, 0, true)
                .addAction(R.drawable.ic_close_notification, getString(R.string.cancel),
                        PendingIntent.getBroadcast(this, notificationId, cancel, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Shown before the upload starts, so the service stays in the foreground while the network
        // work runs.
        startForeground(notificationId, builder.build());
        // upload only enqueues the request, so this returns at once; not sticky means a killed
        // service is not restarted.
        upload(new File(intent.getStringExtra("imageFile")));
        return Service.START_NOT_STICKY;
    }

    private int title() {
        return isBackCover ? R.string.back_cover : R.string.profile_picture;
    }

    /** Puts the file in the picture store, then records its path with the user. */
    private void upload(File file) {
        // Streams the file with type image/jpeg to BUCKET_BASE_URL plus picturePath; a file that
        // cannot be read ends in onFailure.
        Request put = new Request.Builder().url(Constants.BUCKET_BASE_URL + picturePath)
                .put(RequestBody.create(MediaType.parse("image/jpeg"), file)).build();
        // enqueue runs on an OkHttp thread, so these callbacks and everything they call run off
        // the main thread.
        new OkHttpClient().newCall(put).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                report(false);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // The body is never read, so it is closed first; the status code can still be read
                // afterwards, and any non-2xx reply counts as failure.
                response.close();
                if (response.isSuccessful()) {
                    savePath();
                } else {
                    report(false);
                }
            }
        });
    }

    private void savePath() {
        UpdateDisplayPicture body = new UpdateDisplayPicture();
        body.setUserId(SettingManager.getUserId(this));
        body.setDisplayPicture(picturePath);
        RestClient client = new RestClient(Constants.BASE_URL, this);
        Call<String> call = isBackCover ? client.get().updateBackCoverDisplayPicture(body) : client.get().updateDisplayPicture(body);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                boolean success = false;
                try {
                    // A null body, text that is not JSON, or a missing success key each throw, are
                    // caught, and leave success false.
                    success = new JSONObject(response.body()).getBoolean("success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a successful profile picture updates the settings: the path, a clock-based
                // version and the changed flag. A successful back cover stores nothing here.
                if (success && !isBackCover) {
                    SettingManager.setUserPictureURL(UploadProfilePictureService.this, picturePath);
                    SettingManager.setUserPictureVersion(UploadProfilePictureService.this, String.valueOf(System.currentTimeMillis()));
                    SettingManager.setIsProfilePictureChanged(UploadProfilePictureService.this, true);
                }
                report(success);
            }

            @Override
            public void onFinallyFail() {
                report(false);
            }
        });
    }

    /**
     * Every path through upload and savePath ends here; after the broadcast the notification is
     * removed and the service stops itself.
     */
    private void report(boolean success) {
        Intent result = new Intent(this, ProfilePictureUploadReceiver.class).setAction("com.velvevex.urdu.text.textonphotos.UploadProfilePicture");
        result.putExtra("success", success);
        result.putExtra("contentTitle", getString(title()));
        result.putExtra("contentText", getString(success ? R.string.profile_picture_uploaded : R.string.profile_picture_upload_failed));
        result.putExtra("notificationId", notificationId);
        sendBroadcast(result);
        stopForeground(true);
        stopSelf();
    }
}

/*
 * Keeps the path of a video passed in its start intent and can build an upload notification with a
 * cancel action. It can also write a full-quality JPEG thumbnail of the video into a folder
 * obtained from Utils. onStartCommand only stores the path in videoFilePath; saveVideoThumbToS3
 * reads that field, so it depends on onStartCommand having run first. The notification is built
 * into mBuilder but not posted by this code.
 */
package com.velvevex.urdu.text.photos.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.receiver.ProfilePictureUploadReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

public class UploadVideoService extends Service {

    /**
     * Like the post service, this id is derived from the clock and doubles as the cancel request
     * code.
     */
    int notificationTimeId = 0;
    int mainObserverId = -1;
    String videoFilePath;
    File videoFile;
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotificationManager;

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without "videoFile" leaves videoFilePath null, and a later new
        // File(videoFilePath) would then throw.
        if (intent != null && intent.hasExtra("videoFile")) {
            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            videoFilePath = intent.getStringExtra("videoFile");
        }
        return Service.START_NOT_STICKY;
    }

    private void saveVideoThumbToS3() {
        notificationTimeId = (int) Calendar.getInstance(Locale.ENGLISH).getTimeInMillis();
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.upload)
                .setContentTitle(getString(R.string.video))
                .setContentText(getString(R.string.uplaoding_video_please_wait))
                .setOngoing(true)
                .setProgress(0, 0, true);
        Intent cancelIntent = new Intent(this, ProfilePictureUploadReceiver.class);
        // This action differs from the post service's "stopServicePost", so the receiver can tell
        // the two cancels apart.
        cancelIntent.setAction("com.velvevex.urdu.text.textonphotos.stopService");
        PendingIntent cancelUploadPendingIntent = PendingIntent.getBroadcast(this, notificationTimeId, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.addAction(R.drawable.ic_close_notification, getString(R.string.cancel), cancelUploadPendingIntent);
        videoFile = new File(videoFilePath);
        // Without the file, the method returns after building the notification and writes no
        // thumbnail.
        if (videoFile.exists()) {
            // MINI_KIND asks for a small thumbnail; the call returns null if the video cannot be
            // decoded.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Video.Thumbnails.MINI_KIND);
            String thumbFolderPath = Utils.makeAndGetFolderName("ThumbFolder");
            File imagePath = new File(thumbFolderPath);
            OutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                // Quality 100 keeps the most detail at the cost of a larger file; file errors are
                // only printed, so the method never throws them.
                thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}

/*
 * Turns upload results into notifications and handles the cancel and stop requests that go with
 * them. onReceive copies the upload extras into fields and creates the notification channel on
 * Android O and later. It then branches on the action. A result for a profile picture or post
 * upload builds a notification, post results are also relayed as a local broadcast, and a
 * successful post starts folder cleanup. Failure notifications carry a retry intent plus a cancel
 * action aimed back at this receiver, which dismisses the notification by its ID; stop actions
 * halt the matching upload service.
 */
package com.velvevex.urdu.text.photos.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.activities.MainActivity;
import com.velvevex.urdu.text.photos.activities.UploadImageActivity;
import com.velvevex.urdu.text.photos.activities.UserProfileActivity;
import com.velvevex.urdu.text.photos.service.UploadPostService;
import com.velvevex.urdu.text.photos.service.UploadProfilePictureService;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.CleanFoldersTask;

import java.util.ArrayList;

public class ProfilePictureUploadReceiver extends BroadcastReceiver {

    /**
     * These five fields are overwritten from the incoming intent on every onReceive call and are
     * read only when a failed post upload builds its retry intent.
     */
    String imageFilePath;
    String email;
    String userName;
    String imageUrl;
    String caption;
    /**
     * The same ID is used to create the channel and to build notifications on O and later; if the
     * two differed, notifications would go to a channel that was never created and would not be
     * shown.
     */
    String CHANNEL_ID="Uplod_post_velvevex";
    CharSequence name = "Uploading";
    int importance = NotificationManager.IMPORTANCE_DEFAULT;
    NotificationChannel mChannel;


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("receiver_working", "yes");
        if (intent == null)
            return;

        imageFilePath = intent.getStringExtra("imageFile");
        email = intent.getStringExtra("email");
        userName = intent.getStringExtra("userName");
        imageUrl = intent.getStringExtra("imageURL");
        caption = intent.getStringExtra("caption");

        // Shared by the result branch, which posts notifications, and the cancel branch, which
        // removes them.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // This runs before the action is checked, so cancel and stop intents also create the
        // channel; creating a channel whose ID already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            notificationManager.createNotificationChannel(mChannel);

        }


        String action=intent.getAction();
        // Returning here on a null or empty action is what keeps the later
        // intent.getAction().equals calls in the else-if chain from throwing.
        if(action==null||action.isEmpty())
            return;

        if(action .equals("com.velvevex.urdu.text.textonphotos.UploadProfilePicture")||action.equals("com.velvevex.urdu.text.photos.eventPostPhotoUpload")) {
            boolean success=intent.getBooleanExtra("success",false);
            String contentTitle = intent.getStringExtra("contentTitle");
            String contentText = intent.getStringExtra("contentText");
            // A missing extra gives 0, and with 0 the notification is built but never posted.
            int notificationId = intent.getIntExtra("notificationId", 0);
            boolean fromPostUpload = intent.getBooleanExtra("fromPostUpload", false);
            final NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context, CHANNEL_ID);
                builder.setChannelId(CHANNEL_ID);
            }else{
                builder = new NotificationCompat.Builder(context);
            }

            // On a successful post upload, the post ID and image URL are relayed inside the app,
            // then three working folders are handed to a background cleanup task; the success
            // notification is still built below.
            if(success&&action.equals("com.velvevex.urdu.text.photos.eventPostPhotoUpload")){
                String postId=intent.getStringExtra("postId");
                String postImageUrl=intent.getStringExtra("postImageURL");
                Intent uploadedIntent=new Intent();
                uploadedIntent.setAction("com.velvevex.urdu.text.photos.eventPostPhotoUploaded");
                uploadedIntent.putExtra("postId",postId);
                uploadedIntent.putExtra("success",true);
                uploadedIntent.putExtra("postImageURL",postImageUrl);
                LocalBroadcastManager.getInstance(context).sendBroadcast(uploadedIntent);
                ArrayList<String> folderPathList=new ArrayList<>();
                folderPathList.add(Utils.makeAndGetFolderName("postPhoto"));
                folderPathList.add(Utils.makeAndGetFolderName("postPhotoStore"));
                folderPathList.add(Utils.makeAndGetFolderName("UrduFaceCamera"));
                new CleanFoldersTask(folderPathList).execute();
            }


            // For a failed profile picture upload, retry opens UserProfileActivity with
            // MainActivity as its parent on the back stack. Request code 0 with
            // FLAG_UPDATE_CURRENT means repeated failures share one PendingIntent, and its extras
            // are replaced by the latest notificationId.
            if(!success&&action.equals("com.velvevex.urdu.text.textonphotos.UploadProfilePicture")) {
                Intent resultIntent = new Intent(context, UserProfileActivity.class);
                resultIntent.putExtra("notificationId", notificationId);

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                builder.setContentIntent(resultPendingIntent);

                builder.addAction(R.drawable.ic_retry_notification, context.getString(R.string.retry),
                        resultPendingIntent);


                // Explicit intent to this receiver. Using notificationId as the request code keeps
                // cancel intents for different notifications separate: IDs 5 and 7 give two
                // PendingIntents, each carrying its own ID.
                Intent cancelIntent = new Intent(context, ProfilePictureUploadReceiver.class);
                cancelIntent.setAction("com.velvevex.urdu.text.textonphotos.cancel");
                cancelIntent.putExtra("notificationId", notificationId);
                PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, notificationId, cancelIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

                builder.addAction(R.drawable.ic_close_notification, context.getString(R.string.cancel), cancelPendingIntent);

            }else if(!success&&action.equals("com.velvevex.urdu.text.photos.eventPostPhotoUpload")) {

                // The failure relay carries no postId, unlike the success relay above.
                Intent uploadedIntent=new Intent();
                uploadedIntent.setAction("com.velvevex.urdu.text.photos.eventPostPhotoUploaded");
                uploadedIntent.putExtra("success",false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(uploadedIntent);

                // Passes back the extras read from the incoming intent, so UploadImageActivity
                // receives the same file path, email, user name, image URL and caption.
                Intent resultIntent = new Intent(context, UploadImageActivity.class);
                resultIntent.putExtra("imageFile",imageFilePath);
                resultIntent.putExtra("email",email);
                resultIntent.putExtra("userName",userName);
                resultIntent.putExtra("imageURL",imageUrl);
                resultIntent.putExtra("caption",caption);
                resultIntent.putExtra("notificationId", notificationId);


                // The request code is the current time cast to int, which keeps only its low 32
                // bits; a new value per call stops one failure's PendingIntent from overwriting
                // another's extras.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setContentIntent(resultPendingIntent);

                builder.addAction(R.drawable.ic_retry_notification, context.getString(R.string.retry),
                        resultPendingIntent);


                Intent cancelIntent = new Intent(context, ProfilePictureUploadReceiver.class);
                cancelIntent.setAction("com.velvevex.urdu.text.textonphotos.cancel");
                cancelIntent.putExtra("notificationId", notificationId);
                PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, notificationId, cancelIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

                builder.addAction(R.drawable.ic_close_notification, context.getString(R.string.cancel), cancelPendingIntent);


            }

            // Icon, text and auto-cancel apply to success and failure alike; with auto-cancel,
            // tapping the notification dismisses it.
            builder.setSmallIcon(R.drawable.upload);
            builder.setContentTitle(contentTitle).setContentText(contentText);

            builder.setAutoCancel(true);
            // Posting under the given ID replaces any earlier notification that has the same ID.
            if (notificationId != 0) {
                notificationManager.notify(notificationId, builder.build());
            }
        }else if(intent.getAction().equals("com.velvevex.urdu.text.textonphotos.stopService")){
            // Stops the profile picture upload service with no notification change.
            context.stopService(new Intent(context,UploadProfilePictureService.class));
        }
        /** The cancel action dismisses the notification with the given ID.
         */
        else if(intent.getAction().equals("com.velvevex.urdu.text.textonphotos.cancel")){
            // This is the ID put into the cancel intent when the notification was built; if it is
            // missing, 0 is cancelled.
            int notificationId = intent.getIntExtra("notificationId", 0);
            notificationManager.cancel(notificationId);
        }
        else if(intent.getAction().equals("com.velvevex.urdu.text.textonphotos.stopServicePost")){
            // Stopping a post upload clears the stored uploaded status, reports failure to local
            // listeners, and then stops the post service.
            SettingManager.setPostUploadedStatus(context,false);
            Intent uploadedIntent=new Intent();
            uploadedIntent.setAction("com.velvevex.urdu.text.photos.eventPostPhotoUploaded");
            uploadedIntent.putExtra("success",false);
            LocalBroadcastManager.getInstance(context).sendBroadcast(uploadedIntent);
            context.stopService(new Intent(context, UploadPostService.class));
        }
    }
}

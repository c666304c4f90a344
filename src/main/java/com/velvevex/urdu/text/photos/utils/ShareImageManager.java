/*
 * Shares a remote image: Glide downloads it and encodes it as JPEG bytes, a background task writes
 * those bytes to a new file in the app's external files folder, and the file is offered through a
 * FileProvider URI in a send chooser. One instance is kept, and each getInstance call replaces its
 * activity, so the chooser and the error toast use the activity from the latest call.
 */
package com.velvevex.urdu.text.photos.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.velvevex.urdu.text.photos.ApplicationSingleton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareImageManager {

    static ShareImageManager singletonInstance;
    private Activity activity;

    public static ShareImageManager getInstance(Activity activity) {
        if (singletonInstance == null) {
            singletonInstance = new ShareImageManager();
        }
        // Overwritten on every call, even when the instance already exists.
        singletonInstance.activity = activity;
        return singletonInstance;
    }

    private ShareImageManager() {

    }


    /**
     * Glide converts the image to bytes at original size with JPEG quality 80; disk caching keeps
     * the source download while the memory cache is skipped. A failed load does nothing, so no
     * file or chooser follows.
     */
    public void sharePost(String imageURL, final String caption) {
        Glide.with(ApplicationSingleton.getInstance())
                .load(imageURL)
                .asBitmap()
                .toBytes(Bitmap.CompressFormat.JPEG, 80)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .atMost()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy( DiskCacheStrategy.SOURCE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<byte[]>() {

                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        // A new task for each image; the file write runs off the main thread.
                        SaveAsFileTask saveAsFileTask = new SaveAsFileTask(caption);
                        saveAsFileTask.execute(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    }
                });
    }

    class SaveAsFileTask extends AsyncTask<byte[], Void, File> {

        String caption;

        public SaveAsFileTask(String caption) {
            this.caption = caption;
        }

        @Override
        protected File doInBackground(byte[]... params) {
            File file = null;
            try {
                // An IOException from creating or writing the file makes the result null.
                file = new File(getFilename());
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(params[0]);
                }
            } catch (IOException e) {
                return null;
            }
            return file;
        }

        @Override
        protected void onPostExecute(@Nullable File file) {
            // The authority must match the FileProvider declared for the app; any
            // NullPointerException while building or sending the share is caught and shown as a
            // toast.
            try {
                share(FileProvider.getUriForFile(ApplicationSingleton.getInstance(),
                        "com.velvevex.urdu.text.photos.fileprovider", file));
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Something went wrong! Please try again in a while", Toast.LENGTH_SHORT).show();
            }

        }

        public String getFilename() {
            File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                    + ApplicationSingleton.getInstance().getApplicationContext().getPackageName()
                    + "/Files/Compressed");
            // If the folder cannot be created, opening the file later throws an IOException, which
            // doInBackground handles.
            if (!folder.exists()) folder.mkdirs();
            // Names use epoch milliseconds, so two shares in the same millisecond get the same
            // path, and the later write replaces the earlier one.
            String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
            return folder.getAbsolutePath() + "/" + fileName;
        }

        private void share(Uri fileURI) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Velvevex");

            // An empty caption gets the default text; a null caption falls to the else branch and
            // sets EXTRA_TEXT to null.
            if (caption != null && caption.equalsIgnoreCase("")) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Look what I found");
            } else {
                shareIntent.putExtra(Intent.EXTRA_TEXT, caption);
            }

            shareIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
            // Uses the activity stored by the latest getInstance call.
            singletonInstance.activity.startActivity(Intent.createChooser(shareIntent, "Share image"));
        }
    }


}

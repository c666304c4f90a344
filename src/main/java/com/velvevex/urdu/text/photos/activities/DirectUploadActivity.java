package com.velvevex.urdu.text.photos.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.setting.SettingManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picture shared into the app (SplashActivity passes its Uri as the string "fromSplashUri"): it is
 * copied into the posting folder, which the upload service clears after a post, and handed to the
 * upload screen as the signed-in user, as the editor's Post does.
 */
public class DirectUploadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = Uri.parse(getIntent().getStringExtra("fromSplashUri"));
        File file = new File(Utils.makeAndGetFolderName("postPhoto"), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.error_please_upload_again, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Intent post = new Intent(this, UploadImageActivity.class);
        post.putExtra("imageFile", file.getAbsolutePath());
        post.putExtra("email", SettingManager.getUserEmail(this));
        post.putExtra("userName", SettingManager.getUserName(this));
        post.putExtra("imageURL", SettingManager.getUserPictureURL(this));
        startActivity(post);
        finish();
    }
}

/*
 * Shows an update prompt whose priority, HTML message, image and link arrive as intent extras, and
 * lets the user open that link or dismiss the prompt. onCreate copies the extras into fields only
 * when both priority and message are present. Without them, no text, image or button listener is
 * set up. The same priority field is read again in onBackPressed. A "High" priority hides Not Now
 * and also ignores the back button.
 */
package com.velvevex.urdu.text.photos.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvevex.urdu.text.photos.R;

public class UpdateAppActivity extends AppCompatActivity {
    Button btnNotNow, btnUpdate;
    TextView txtMessage;
    /**
     * Filled only by onCreate, so priority stays null when the intent lacks the priority or
     * message extra.
     */
    String priority, message, imageUrl,appUrl,policyVersion;
    /**
     * Priorities are compared case-sensitively, so a value such as "high" counts as lower priority
     * and keeps Not Now visible.
     */
    private final String high = "High", medium = "Medium", low = "Low";
    ImageView imgUpdateImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        btnNotNow=findViewById(R.id.btn_notnow);
        btnUpdate=findViewById(R.id.btn_update);
        txtMessage=findViewById(R.id.fullscreen_content);
        imgUpdateImage=findViewById(R.id.imgUpdateImage);
        if (getIntent() != null && getIntent().hasExtra("priority") && getIntent().hasExtra("message")) {
            priority = getIntent().getStringExtra("priority");
            message = getIntent().getStringExtra("message");
            imageUrl = getIntent().getStringExtra("imageUrl");
            appUrl = getIntent().getStringExtra("appUrl");
            policyVersion= getIntent().getStringExtra("policyVersion");

            if (priority.equals(high))
            {
                //High Do not show NotNow Button
                btnNotNow.setVisibility(View.GONE);
            }
            else {
                // Medium or Low Show Not Now Button

                btnNotNow.setVisibility(View.VISIBLE);
            }
            // The two-argument fromHtml exists only from API 24 (N), so older devices use the
            // deprecated one-argument form. The two version checks exclude each other, so exactly
            // one of them runs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                //noinspection deprecation
                txtMessage.setText(Html.fromHtml(message));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtMessage.setText(Html.fromHtml(message,Html.FROM_HTML_MODE_COMPACT));
            }
            // make links work
            txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
            // The launcher icon shows until the remote image arrives. dontAnimate swaps the
            // placeholder for the image without a fade.
            Glide.with(UpdateAppActivity.this)
                    .load(imageUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imgUpdateImage);
            btnNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                }
            });

            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens appUrl in whichever app handles that URI. This prompt is not finished,
                    // so it stays underneath.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(appUrl)));
                }
            });
        }

    }
    @Override
    public void onBackPressed() {
        // Calling high.equals(priority), not priority.equals(high), lets a null priority (intent
        // without extras) still allow back. Only "High" swallows the press.
        if (!high.equals(priority)) {
            super.onBackPressed();
          overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);

        }

    }
}

package com.velvevex.urdu.text.photos.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvevex.urdu.text.photos.R;

/**
 * Shows the privacy policy before the first sign-in. Accept returns RESULT_OK; Back returns
 * RESULT_CANCELED, and sign-in stops there.
 */
public class GDPRAcceptActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_accept);
        findViewById(R.id.btnAccept).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}

/*
 * Inflates activity_test_ad and looks up its ad_card_view card in onCreate; nothing further is
 * configured on the card there.
 */
package com.velvevex.urdu.text.photos.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.velvevex.urdu.text.photos.R;

public class TestAd extends AppCompatActivity {

    private static final int NATIVE_EXPRESS_AD_HEIGHT = 350;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ad);
        final CardView adCardView = findViewById(R.id.ad_card_view);
    }

}

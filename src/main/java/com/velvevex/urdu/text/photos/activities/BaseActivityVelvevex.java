package com.velvevex.urdu.text.photos.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The superclass of the app's social screens that take their action bar from a toolbar.
 */
public class BaseActivityVelvevex extends AppCompatActivity {
}

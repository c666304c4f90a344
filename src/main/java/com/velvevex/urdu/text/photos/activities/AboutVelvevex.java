/*
 * Shows an about screen: the layout's toolbar becomes the action bar with an up arrow, and the
 * text view is filled from a bundled asset text file. The asset is read line by line, its second
 * line is swapped for the installed app version and its third for a date, and the up arrow closes
 * the screen.
 */
package com.velvevex.urdu.text.photos.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velvevex.urdu.text.photos.BuildConfig;
import com.velvevex.urdu.text.photos.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutVelvevex extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar actionBar;
    TextView about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        toolbar = findViewById(R.id.toolbar);
        about = findViewById(R.id.about);
        toolbar.setTitle(R.string.about_velvevex);
        setSupportActionBar(toolbar);
        actionBar =
                getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The builder is turned into a string once, with every copied or substituted line ending
        // in a newline.
        about.setText(Readfromassets("English_about.txt").toString());

    }

    /**
     * Rebuilds the asset's text line by line, copying every line except the ones at index 1 and 2
     * unchanged, so a file with fewer than three lines gets no version or date and an empty file
     * yields an empty builder.
     */
    public StringBuilder Readfromassets(String fileName) {

        AssetManager assetManager = getAssets();

        InputStream input = null;
        try {
            input = assetManager.open(fileName);
        } catch (IOException e) {
            Log.e("message: ", e.getMessage());
        }

        BufferedReader r;
        StringBuilder total = new StringBuilder();
        r = new BufferedReader(new InputStreamReader(input));


        // This fallback is kept only when the package lookup throws; otherwise it becomes the
        // installed versionName.
        String version = "V 10.2";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {


            String line;
            int counter = 0;
            // the second line is replaced by the version, the third by the build date
            while ((line = r.readLine()) != null) {

                if (counter == 1) {
                    // The prefix is added to whatever versionName holds, so a versionName of 3.1
                    // gives the line V3.1.
                    total.append("V" + version);
                    total.append("\n");
                } else if (counter == 2) {
                    // Today's date as day, short month and year stays in use if reading or
                    // formatting the build time throws anything.
                    String releaseDate = new SimpleDateFormat("dd MMM yyyy").format(new Date());
                    try {
                        Date buildTime = BuildConfig.buildTime;
                        // Uses the default locale's short date-time style, so the text shown
                        // depends on the device settings.
                        releaseDate = DateFormat.getInstance().format(new Date(buildTime.getTime()));
                    } catch (Exception ex) {
                        // keep the current date
                    }
                    total.append(releaseDate);
                    total.append("\n");
                } else {

                    total.append(line);
                    total.append("\n");
                }


                counter++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not reading failed, so the asset stream is always released.
            try {
                r.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return total;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow is handled; it finishes the activity, and every item is still passed
        // on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}

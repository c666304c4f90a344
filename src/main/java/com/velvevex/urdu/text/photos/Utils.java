/*
 * Static, stateless helpers: a connectivity check paired with an alert for when it fails, a folder
 * on external storage, a running-service lookup, month names and a date comparison that both use
 * the English "MMM d,yyyy" form, the screen width and an API level test. Every method that needs a
 * Context takes it as an argument.
 */
package com.velvevex.urdu.text.photos;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Static helpers of the social screens.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both lead to false rather than an
        // exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void internetNotAvailableDialouge(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The folder "UrduFace/<name>" on external storage, made if missing; returns its path.
     */
    public static String makeAndGetFolderName(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), "UrduFace/" + name);
        // mkdirs also creates the "UrduFace" parent when it is absent, and an existing folder is
        // left as it is.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so none is left out of the search.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches on the fully qualified class name, so a class with the same simple name in
            // another package does not count.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * English short name of month 1..12 ("Jan".."Dec"), as the date pickers parse it back.
     */
    public static String getMonth(int month) {
        // The month is 1-based: 1 reads index 0, "Jan"; 0 reads index -1 and throws
        // ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month - 1];
    }

    /**
     * Whether the date "to" is later than "from", both written "MMM d,yyyy" (e.g. "Jan 5,2020");
     * false when either does not parse.
     */
    public static boolean isDateAfter(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("MMM d,yyyy", Locale.ENGLISH);
        try {
            // after is strict, so equal dates give false: "Jan 5,2020" against itself is false,
            // and "Jan 6,2020" after "Jan 5,2020" is true.
            return format.parse(to).after(format.parse(from));
        } catch (ParseException e) {
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        // In pixels, for the orientation the display is in at the time of the call.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAndroid5() {
        // True on API level 21 or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

package com.velvevex.urdu.text.photos.VelvevexApp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the download screens whether the device has a network. Reading the networks needs the
 * ACCESS_NETWORK_STATE permission.
 */
public class ConnDectect {

    private Context mContext;

    public ConnDectect(Context context){
        this.mContext = context;
    }

    /**
     * True when any of the device's networks is connected.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo ni : info) {
                    if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the active network is connected or connecting.
     */
    public boolean isOnline(){
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr == null ? null : conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}

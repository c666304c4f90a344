package com.velvevex.urdu.text.photos.utils;

/**
 * Where the app's server is. The address comes from the system property "velvevex.server"
 * (default: the stand-in server on this machine, see the README); it must end in "/".
 */
public class Constants {

    public static String BASE_URL = System.getProperty("velvevex.server", "http://127.0.0.1:8080/");

    /** Prefix of every stored picture path. */
    public static String BUCKET_BASE_URL = BASE_URL + "bucket/";

    /** Prefix of the local ads' pictures; "ads/" follows it. */
    public static String BASE_URL_LOCAL_ADS = BASE_URL;
}

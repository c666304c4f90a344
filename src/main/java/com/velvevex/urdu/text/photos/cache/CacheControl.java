package com.velvevex.urdu.text.photos.cache;

import com.velvevex.urdu.text.photos.ApplicationSingleton;

import java.io.File;

/**
 * Cached answers kept as files in the app's cache folder, one per key; the home feed's is
 * FEED_CACHE.
 */
public class CacheControl {

    public static final String FEED_CACHE = "photexwithstoreFeedCache";

    private static File file(String key) {
        return new File(ApplicationSingleton.getInstance().getCacheDir(), key);
    }

    public static boolean hasKey(String key) {
        return file(key).exists();
    }

    public static void deleteFeedsCache() {
        file(FEED_CACHE).delete();
    }
}

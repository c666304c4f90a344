package com.velvevex.urdu.text.photos.cache;

import com.velvevex.urdu.text.photos.ApplicationSingleton;

import com.velvevex.urdu.text.photos.models.Post;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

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

    /** Keeps the feed's first posts (FeedsAdapter.getPostForCache) for the next start. */
    public static void saveFeedsCache(ArrayList<Post> posts) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(FEED_CACHE)))) {
            out.writeObject(posts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The posts saveFeedsCache kept, or an empty list. */
    @SuppressWarnings("unchecked")
    public static ArrayList<Post> getFeedsCache() {
        if (hasKey(FEED_CACHE)) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(FEED_CACHE)))) {
                return (ArrayList<Post>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }
}

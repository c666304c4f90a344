package com.velvevex.urdu.text.photos.VelvevexApp.services;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Grid tiles for the download screens (backgrounds, frames, stickers, crop shapes). Each entry of
 * the list is a file name; its tile comes from localDir + name when that file is there, else from
 * remoteBase + name on the server. Loading runs on imageLoader's own thread.
 */
public class BGLazyAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> data;
    public ImageLoader imageLoader;

    public BGLazyAdapter(Activity a, ArrayList<String> d, String remoteBase, String localDir) {
        activity = a;
        data = d;
        imageLoader = new ImageLoader(a, remoteBase, localDir);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
            image = new ImageView(activity);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageLoader.displayImage(data.get(position), image);
        return image;
    }

    /**
     * Loads tiles one at a time and keeps them in memory by name. A view shows the tile of the name
     * it was last asked for, so a recycled view never takes an older answer.
     */
    public static class ImageLoader {

        private static final int TILE_SIZE = 160;

        private final Activity activity;
        private final String remoteBase, localDir;
        private final Map<String, Bitmap> cache = new HashMap<>();
        private final Map<ImageView, String> views = new WeakHashMap<>();
        /** ImageViews to fill, or STOP. */
        private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        private static final Object STOP = new Object();
        private final Thread loader;

        ImageLoader(Activity activity, String remoteBase, String localDir) {
            this.activity = activity;
            this.remoteBase = remoteBase;
            this.localDir = localDir;
            loader = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadTiles();
                }
            });
            loader.setDaemon(true);
            loader.setPriority(Thread.NORM_PRIORITY - 1);
            loader.start();
        }

        void displayImage(String name, ImageView image) {
            Bitmap bitmap;
            synchronized (this) {
                views.put(image, name);
                bitmap = cache.get(name);
            }
            image.setImageBitmap(bitmap);
            if (bitmap == null) {
                queue.offer(image);
            }
        }

        public synchronized void clearCache() {
            cache.clear();
        }

        /**
         * Ends the loader after the tile it is on: a marker, not an interrupt, since an interrupt
         * in the middle of a native decode can make the host fail to load a class there.
         */
        public void stopThread() {
            queue.offer(STOP);
        }

        private void loadTiles() {
            try {
                while (true) {
                    Object next = queue.take();
                    if (next == STOP) return;
                    final ImageView image = (ImageView) next;
                    final String name;
                    Bitmap bitmap;
                    synchronized (this) {
                        name = views.get(image);
                        bitmap = cache.get(name);
                    }
                    if (bitmap == null) {
                        bitmap = load(name);
                        synchronized (this) {
                            if (bitmap != null) cache.put(name, bitmap);
                        }
                    }
                    final Bitmap tile = bitmap;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (ImageLoader.this) {
                                if (!name.equals(views.get(image))) return;
                            }
                            image.setImageBitmap(tile);
                        }
                    });
                }
            } catch (InterruptedException e) {
                // nothing more to load
            }
        }

        /** The tile from the local file, else from the server; null when neither gives a picture. */
        private Bitmap load(String name) {
            try {
                File local = new File(localDir, name);
                if (local.isFile() && local.length() > 0) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(local.getPath(), bounds);
                    return BitmapFactory.decodeFile(local.getPath(), scaled(bounds));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(remoteBase + name).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                try {
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    InputStream in = conn.getInputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
                    in.close();
                    byte[] b = bytes.toByteArray();
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(b, 0, b.length, bounds);
                    return BitmapFactory.decodeByteArray(b, 0, b.length, scaled(bounds));
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                return null;
            }
        }

        /** Halves the picture until its longer side is at most about twice TILE_SIZE. */
        private static BitmapFactory.Options scaled(BitmapFactory.Options bounds) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            o.inSampleSize = 1;
            while (longer / (o.inSampleSize * 2) >= TILE_SIZE) o.inSampleSize *= 2;
            return o;
        }
    }
}

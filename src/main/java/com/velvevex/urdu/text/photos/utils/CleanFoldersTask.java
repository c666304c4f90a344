package com.velvevex.urdu.text.photos.utils;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes, in the background, the files in each of the given folders; the folders themselves stay.
 */
public class CleanFoldersTask extends AsyncTask<Void, Void, Void> {

    private final ArrayList<String> folders;

    public CleanFoldersTask(ArrayList<String> folders) {
        this.folders = folders;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (String folder : folders) {
            File[] files = new File(folder).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
        return null;
    }
}

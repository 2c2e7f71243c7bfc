package com.pelnelio.manitoba.utilities;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folder.
 */
public class CacheManagement {

    /**
     * Deletes everything in the cache folder; true when all of it went.
     */
    public boolean clearCache(Context context) {
        boolean deleted = true;
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleted &= delete(file);
            }
        }
        return deleted;
    }

    private boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}

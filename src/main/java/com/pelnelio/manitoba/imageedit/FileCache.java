package com.pelnelio.manitoba.imageedit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's files for pictures, videos and documents: copies of picked files in the cache folder,
 * new files for the camera, and the authority of the app's FileProvider.
 */
public class FileCache {

    public static final String fileAuthority = "com.pelnelio.manitoba.FileProvider";

    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = context.getCacheDir();
    }

    /**
     * Copies the picture at path into the app's files folder as picName.png.
     */
    public void saveMyPic(Context context, String path, String picName) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            copy(in, new File(context.getFilesDir(), picName + ".png"));
        }
    }

    /**
     * Copies the content at the URI into the cache folder under its display name; null when it
     * cannot be read.
     */
    public static File copyToCache(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), getFileName(context, uri));
            copy(in, file);
            return file;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * The name the content provider gives the URI, else the last segment of its path.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        name = cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "file_" + System.currentTimeMillis();
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * A new empty file in the cache folder for the camera to write into.
     */
    public static File createImageFile(Context context, String fileName) throws IOException {
        File file = new File(context.getCacheDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * The given name with ".jpg", or a time-stamped name when none is given.
     */
    public static String getImageFileName(String name) {
        if (name == null || name.trim().isEmpty()) {
            name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        }
        return name + ".jpg";
    }
}

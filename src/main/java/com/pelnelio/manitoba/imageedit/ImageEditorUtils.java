package com.pelnelio.manitoba.imageedit;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.pelnelio.manitoba.utilities.GlobalAccess;

import java.io.File;

import mediascan.ImageScanCallback;

/**
 * Helpers of the camera and image editing screens.
 */
public class ImageEditorUtils {

    /**
     * The folder edited images are kept in, with a trailing slash.
     */
    public static String getCacheDirectory() {
        return GlobalAccess.getInstance().getCacheDir().getAbsolutePath() + "/SCM_BASE/";
    }

    /**
     * Lets the media scanner take in the file; the callback, when given, hears the outcome.
     */
    public static void notifyMediaScannerService(Context context, String path, final ImageScanCallback callback) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String scannedPath, Uri uri) {
                        if (callback != null) {
                            callback.onImageScanned(uri != null, scannedPath);
                        }
                    }
                });
    }

    /**
     * The file a video recorded under the given name goes to: in the app's external files folder
     * when internal is false, else in its cache folder.
     */
    public static Uri recordVideoFromCamera(Activity activity, String name, String extension, boolean internal) {
        File folder = internal ? activity.getCacheDir() : activity.getExternalFilesDir(null);
        if (folder == null) {
            folder = activity.getCacheDir();
        }
        if (name == null || name.isEmpty()) {
            name = "VID_" + System.currentTimeMillis();
        }
        return Uri.fromFile(new File(folder, name + extension));
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

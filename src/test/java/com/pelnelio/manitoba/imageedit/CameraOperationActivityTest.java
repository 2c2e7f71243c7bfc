package com.pelnelio.manitoba.imageedit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a photo from the gallery: the photo is copied to the cache, passes through the image
 * editor and comes back to the caller as a file path and name.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraOperationActivityTest {

    @Test
    public void pickedPhotoComesBackThroughEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        File photo = new File(app.getFilesDir(), "meter.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent start = new Intent(app, CameraOperationActivity.class).putExtra("action", "gallery_photo").putExtra("storage", "internal");
        CameraOperationActivity camera = Robolectric.buildActivity(CameraOperationActivity.class, start).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult edit = shadowOf(camera).getNextStartedActivityForResult();
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, edit.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        findButton(editor.getWindow().getDecorView(), "Done").performClick();

        shadowOf(camera).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Intent result = shadowOf(camera).getResultIntent();
        assertTrue(result.getStringExtra("filePath").startsWith(app.getCacheDir().getPath()));
        assertEquals("meter.jpg", result.getStringExtra("filename"));
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

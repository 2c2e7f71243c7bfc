package com.pelnelio.manitoba.imageedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnelio.kotlin.BaseActivity;

import java.io.File;

/**
 * Shows a picked or captured image on a SignImgView, where the user can draw on it, undo, redo and
 * turn it. Done writes the drawing back into the image file and returns its URI under "imageuri",
 * with "image_storage_location" passed through. Back returns nothing.
 */
public class ImageEditingActivity extends BaseActivity {

    private SignImgView signImgView;
    private String imagePath;
    private boolean storageLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri imageUri = Uri.parse(getIntent().getStringExtra("imageuri"));
        imagePath = imageUri.getPath();
        storageLocation = getIntent().getBooleanExtra("image_storage_location", true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("Undo", v -> signImgView.undo()));
        buttons.addView(button("Redo", v -> signImgView.redo()));
        buttons.addView(button("Left", v -> signImgView.rotateImgLeft()));
        buttons.addView(button("Right", v -> signImgView.rotateImgRight()));
        buttons.addView(button("Done", v -> done()));
        root.addView(buttons);
        signImgView = new SignImgView(this);
        root.addView(signImgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // The view scales the image to its measured size, so the image is set after layout.
        signImgView.post(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                signImgView.setBgImage(bitmap);
                signImgView.invalidate();
            }
        });
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private void done() {
        try {
            signImgView.buildDrawingCache();
            if (signImgView.getDrawingCache() != null) {
                signImgView.saveBitmap(this, storageLocation, imagePath, "", "", false, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("imageuri", Uri.fromFile(new File(imagePath)).toString());
        result.putExtra("image_storage_location", storageLocation);
        setResult(RESULT_OK, result);
        finish();
    }
}

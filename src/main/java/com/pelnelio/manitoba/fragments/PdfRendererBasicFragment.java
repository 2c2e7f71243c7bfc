/*
 * Renders a PDF from the cache folder one page at a time into an ImageView, using a layout built
 * in code. onViewCreated opens the file and the PdfRenderer and shows the first page. The two
 * buttons call showPage with the stored index minus or plus one, and showPage ignores indexes out
 * of range. The renderer and its file descriptor stay open while the view exists and are closed in
 * onDestroyView.
 */
package com.pelnelio.manitoba.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

/**
 * Shows the bill PDF downloaded to download.pdf in the cache folder, one page at a time with
 * previous and next buttons. The "PDFutility" argument tells whether the user is on paperless
 * billing; the page shows the same file either way.
 */
public class PdfRendererBasicFragment extends Fragment {

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private ImageView pageView;
    private TextView pageCounter;
    /**
     * Zero-based index of the page on screen; it changes only when showPage accepts an index.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        Button previous = new Button(getContext());
        previous.setText("<");
        previous.setOnClickListener(v -> showPage(page - 1));
        pageCounter = new TextView(getContext());
        pageCounter.setGravity(android.view.Gravity.CENTER);
        Button next = new Button(getContext());
        next.setText(">");
        next.setOnClickListener(v -> showPage(page + 1));
        bar.addView(previous);
        // A zero width with weight 1 lets the counter take all the space between the two buttons.
        bar.addView(pageCounter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        bar.addView(next);
        root.addView(bar);
        pageView = new ImageView(getContext());
        pageView.setAdjustViewBounds(true);
        // A zero height with weight 1 fills the rest of the screen below the bar.
        root.addView(pageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing or unreadable file throws here; when the open fails, renderer stays null, so
        // both buttons then do nothing.
        try {
            descriptor = ParcelFileDescriptor.open(new File(requireContext().getCacheDir(), "download.pdf"),
                    ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            showPage(0);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            pageCounter.setText("The bill could not be opened.");
        }
    }

    private void showPage(int index) {
        // Guards the buttons: on a 3-page bill, < on page 0 asks for -1 and > on page 2 asks for
        // 3, and both are ignored.
        if (renderer == null || index < 0 || index >= renderer.getPageCount()) {
            return;
        }
        page = index;
        // PdfRenderer allows only one open page at a time, so the page is closed right after
        // rendering.
        PdfRenderer.Page current = renderer.openPage(index);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height keeps the page's aspect ratio at screen width: a 612 by 792 page on a
        // 1080-pixel screen gives 1080*792/612 = 1397 in integer division. The Math.max calls
        // prevent division by zero and keep the height above zero.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * current.getHeight() / Math.max(1, current.getWidth())),
                Bitmap.Config.ARGB_8888);
        // The bitmap is filled white first because render draws only the page content over what
        // the bitmap holds.
        bitmap.eraseColor(Color.WHITE);
        current.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        current.close();
        pageView.setImageBitmap(bitmap);
        // Shown one-based, so index 0 of 3 reads "1 of 3".
        pageCounter.setText((index + 1) + " of " + renderer.getPageCount());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (renderer != null) {
                // The renderer is closed before its descriptor.
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared so that a later showPage call returns early instead of using a closed renderer.
        renderer = null;
        descriptor = null;
    }
}

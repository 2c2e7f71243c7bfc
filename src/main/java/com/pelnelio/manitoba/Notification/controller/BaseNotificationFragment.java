/*
 * Builds a modal list of a message's attachments and shows notification web content with
 * load-progress feedback. openAttachmentDialoge reads the message at a given index of the shared
 * static list Notification_individual_email_Fragment.detailinboxdataarray and adds one tappable
 * row per qualifying attachment to the dialog's layAttachment container. It also wires a close
 * control and an optional button that opens the message's first PDF URL in another app. Each row
 * carries its attachment as its view tag, which showAttachementDialog reads back on tap to open a
 * preview. The two WebView client classes keep page loads inside the WebView and drive the
 * progress bars from load progress.
 */
package com.pelnelio.manitoba.Notification.controller;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnelio.manitoba.Notification.model.parser.InboxdetailHandler;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.imageedit.Utils;

public class BaseNotificationFragment extends BaseFragment {
    private static final String TAG = "BaseNotificationFragment";
    /**
     * Both bars are null-checked before every use in CustomWebChromeClient, so a page can load
     * with either or both of them absent.
     */
    private ProgressBar mProgressBarRate, mProgressBarHorizontal;
    private android.app.Dialog attachmentdialog = null;
    Dialog attachmentsListDialog;
    LinearLayout layAttachment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setDefaultVariables runs before BaseFragment.onCreate, so whatever it sets is already in
        // place when the base setup runs.
        setDefaultVariables();
        super.onCreate(savedInstanceState);
    }

    /**
     * WebViewClient that lets the WebView load every URL itself
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String pdfUrl) {
            return (false);
        }
    }

    /**
     * WebChromeClient that updates the progress bars while a page loads
     */
    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            try {
                // Progress runs from 0 to 100 and only 100 counts as finished; for example, 99
                // keeps the horizontal bar visible and leaves mProgressBarRate as it was.
                if (progress == 100) {
                    if (mProgressBarRate != null) {
                        mProgressBarRate.setVisibility(View.GONE);
                    }
                }
                if (mProgressBarHorizontal != null) {
                    mProgressBarHorizontal.setProgress(progress);
                    if (progress == 100) {
                        mProgressBarHorizontal.setVisibility(View.GONE);
                    } else {
                        mProgressBarHorizontal.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onProgressChanged(view, progress);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only while attachmentdialog is showing, resizing its window to the current display
        // size after a configuration change, e.g. 1080x1920 in portrait becomes 1920x1080 after
        // rotation, and keeping the fullscreen flag set.
        try {
            if (attachmentdialog != null && attachmentdialog.isShowing()) {
                WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // copyFrom keeps the window's other attributes, so only width and height change.
                layoutParams.copyFrom(attachmentdialog.getWindow().getAttributes());
                layoutParams.width = width;
                layoutParams.height = height;
                attachmentdialog.getWindow().setAttributes(layoutParams);
                attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * pos must be a valid index into detailinboxdataarray, or get throws IndexOutOfBoundsException
     * before the dialog is shown. A new Dialog is created on every call and layAttachment is
     * repointed to it, so rows always go into the newest dialog.
     */
    public void openAttachmentDialoge(final int pos) {
        attachmentsListDialog = new Dialog(getActivity());
        attachmentsListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        attachmentsListDialog.setContentView(R.layout.dialog_attachment);
        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // txCross below is the only close path wired here.
        attachmentsListDialog.setCancelable(false);
        layAttachment = (LinearLayout) attachmentsListDialog.findViewById(R.id.layAttachment);
        for (int i = 0; i < Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().size(); i++) {
            if (Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i).isImage()
                    || Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().size() > 0) {
                // An attachment whose MessageDetailID equals the message's ID, ignoring case, gets
                // a PDF row. Otherwise a video attachment gets a video row, and any other
                // attachment gets no row.
                if (Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getMessageDetailId().equalsIgnoreCase(Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i).getMessageDetailID())) {
                    addPdfOption(Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i));
                } else if (Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i).isVideo()) {
                    addVideoOption(Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i));
                } else {
                    if (Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getMessageDetailId().equalsIgnoreCase(Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i).getMessageDetailID())) {
                        addPdfOption(Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getAttachmentLists().get(i));
                    }
                }
            }
        }
        attachmentsListDialog.findViewById(R.id.txCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentsListDialog.dismiss();
            }
        });
        // The submit button appears only when the message has at least one PDF; tapping it opens
        // the URL of the first entry, index 0, with ACTION_VIEW.
        if (Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getPdfList().size() > 0) {
            attachmentsListDialog.findViewById(R.id.butsubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            Notification_individual_email_Fragment.detailinboxdataarray.get(pos).getPdfList().get(0).getPdfUrl()));
                    // startActivity throws ActivityNotFoundException if no installed app handles
                    // the URI, and nothing here catches it.
                    startActivity(intent);
                }
            });
        } else {
            attachmentsListDialog.findViewById(R.id.butsubmit).setVisibility(View.GONE);
        }
        getGlobalvariables().findAlltexts((ViewGroup) attachmentsListDialog.findViewById(R.id.layNotificationAttachment));
        attachmentsListDialog.show();
    }

    private void addImageOption(InboxdetailHandler.AttachmentList attachment) {
        // Inflating with a null parent drops the root's layout_ attributes from the XML, so the
        // row takes layAttachment's default LinearLayout params when it is added.
        View view = getActivity().getLayoutInflater().
                inflate(R.layout.layout_image_attachment, null);
        TextView txtImageName = ((TextView) view.findViewById(R.id.txtImageName));
        txtImageName.setText(attachment.getAttachmentName());
        // The attachment stored as the tag is what showAttachementDialog casts back when the row
        // is tapped.
        view.setTag(attachment);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAttachementDialog(view);
            }
        });
        layAttachment.addView(view);
    }

    private void addPdfOption(InboxdetailHandler.AttachmentList attachment) {
        View view = getActivity().getLayoutInflater().
                inflate(R.layout.layout_pdf_attachment, null);
        TextView txtPdfName = ((TextView) view.findViewById(R.id.tv_pdfAttachmentName));
        txtPdfName.setText(attachment.getAttachmentName());
        view.setTag(attachment);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAttachementDialog(view);
            }
        });
        layAttachment.addView(view);
    }

    private void addVideoOption(InboxdetailHandler.AttachmentList attachment) {
        View view = getActivity().getLayoutInflater().
                inflate(R.layout.layout_video_attachment, null);
        // Video rows reuse the PDF name view id, so layout_video_attachment must contain
        // tv_pdfAttachmentName; otherwise findViewById returns null and setText throws.
        TextView txtVideoName = ((TextView) view.findViewById(R.id.tv_pdfAttachmentName));
        txtVideoName.setText(attachment.getAttachmentName());
        view.setTag(attachment);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAttachementDialog(view);
            }
        });
        layAttachment.addView(view);


    }

    private void showAttachementDialog(View v) {
        try {
            // Only Resources.NotFoundException is caught here; a view whose tag is not an
            // AttachmentList throws a ClassCastException that propagates.
            InboxdetailHandler.AttachmentList attachmentList = (InboxdetailHandler.AttachmentList) v.getTag();
            // Only the attachment name and the preview layout are passed on, so no other
            // attachment field reaches the preview.
            Utils.showimageorVideoThroughPicaso(getActivity(), R.layout.connectme_attachment_previewlayout, attachmentList.getAttachmentName());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}

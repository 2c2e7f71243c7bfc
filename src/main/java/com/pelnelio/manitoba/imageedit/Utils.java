/*
 * Helpers for the image editor screens: a styled dialog title, a timestamped PNG file name, and
 * two full-screen previews that choose by file suffix between an image view, a video view and an
 * external viewer app. Both previews inflate the same layout and size the dialog window to the
 * display. showVideoOrImageWithFullScreenDialog takes local paths, while
 * showimageorVideoThroughPicaso also turns http paths and bare names into server urls through
 * createImageUrl before loading them. For PDF, and for text in the first method, another activity
 * is started and the dialog is not shown.
 */
package com.pelnelio.manitoba.imageedit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.WebView_Activity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	public static String IMG_PATH = "/mnt/sdcard/SCM_BASE/";

	/**
	 * The font is loaded from assets on every call, and the top padding of 20 is in pixels.
	 */
	public static TextView customTitle(Context context, String title) {
		TextView tv = new TextView(context);
		tv.setText(title);
		tv.setTextSize(18);
		tv.setTextColor(context.getResources().getColor(R.color.black));
		tv.setPadding(0, 20, 0, 0);
		tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Houshka_Bold.otf"));
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		return tv;
	}

	private static final String ENDING = ".png";
	/**
	 * HH is the 24-hour field, so two times 12 hours apart on the same day give different names.
	 */
	private static final String DEFAULT_FILENAME_TIME_FORMAT = "yyyy_MM_dd_HHmmss";

	/**
	 * Gives the year, month, day, hours, minutes and seconds joined as in the pattern, plus
	 * ".png". The resolution is one second, so two calls within the same second return the same
	 * name.
	 */
	public static String getDefaultFileName() {
		final SimpleDateFormat format = new SimpleDateFormat(DEFAULT_FILENAME_TIME_FORMAT);
		return format.format(new Date()) + ENDING;
	}

	/**
	 * Show full screen image dialog from image path
	 */
	public static void showVideoOrImageWithFullScreenDialog(final Context context, int clickposition, String imagepathString) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		final Dialog maximizeImage = new Dialog(context);
		maximizeImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		maximizeImage.setContentView(R.layout.connectme_attachment_previewlayout);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(maximizeImage.getWindow().getAttributes());
		params.width = width;
		params.height = height;
		maximizeImage.getWindow().setAttributes(params);
		maximizeImage.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TextView buttoncloseTv = (TextView) maximizeImage.findViewById(R.id.buttonclose);

		final ImageView imageView = (ImageView) maximizeImage.findViewById(R.id.iv_image);
		VideoView videoView = (VideoView) maximizeImage.findViewById(R.id.videoview);

		// The suffixes are matched exactly as written, so only these lower-case forms reach the
		// image branch.
		if (imagepathString.endsWith(".png") || imagepathString.endsWith(".jpg")
				|| imagepathString.endsWith(".jpeg")) {
			videoView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			try {
				File image_file = new File(imagepathString);
				imageView.setImageBitmap(BitmapFactory.decodeFile(image_file.getAbsolutePath()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (imagepathString.endsWith(".txt") || imagepathString.endsWith(".pdf")) {
			// The bitmap decoder reads no document: a PDF or text file opens in a viewer app, as
			// showimageorVideoThroughPicaso opens a PDF, and this dialog is not shown.
			try {
				// The authority is the package name plus ".FileProvider", and it has to match the
				// FileProvider declared for the app.
				Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(imagepathString));
				Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, imagepathString.endsWith(".pdf") ? "application/pdf" : "text/plain");
				context.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns before the close listener is set and before the dialog is shown.
			return;
		} else {
			// Any other suffix is treated as a video, and the path is parsed as a URI.
			videoView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);

			MediaController mediaController = new MediaController(context);
			mediaController.setAnchorView(videoView);
			mediaController.setMediaPlayer(videoView);

			try {
				videoView.setMediaController(mediaController);
				videoView.setVideoURI(Uri.parse(imagepathString));
				videoView.requestFocus();
				videoView.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		buttoncloseTv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					maximizeImage.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		maximizeImage.setCancelable(true);
		maximizeImage.show();
	}

	/**
	 * Show full screen image dialog from image url
	 * 
	 */
	public static void showimageorVideoThroughPicaso(final Context context, int clickposition, String imagepathString,boolean... isFromAloha) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		final Dialog maximizeImage = new Dialog(context);
		maximizeImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		maximizeImage.setContentView(R.layout.connectme_attachment_previewlayout);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(maximizeImage.getWindow().getAttributes());
		params.width = width;
		params.height = height;
		maximizeImage.getWindow().setAttributes(params);
		maximizeImage.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TextView buttoncloseTv = (TextView) maximizeImage.findViewById(R.id.buttonclose);

		final ImageView imageView = (ImageView) maximizeImage.findViewById(R.id.iv_image);
		ProgressBar prgImageLoader = (ProgressBar) maximizeImage.findViewById(R.id.prgImageLoader);
		VideoView videoView = (VideoView) maximizeImage.findViewById(R.id.videoview);
		// Unlike the first method, this check also accepts the upper-case suffixes.
		if (imagepathString.endsWith(".png") || imagepathString.endsWith(".jpg") || imagepathString.endsWith(".PNG")|| imagepathString.endsWith(".JPG") || imagepathString.endsWith(".JPEG") || imagepathString.endsWith(".jpeg")) {
			videoView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			maximizeImage.setCancelable(true);
			// The dialog is shown before loading starts, so the progress bar is visible while the
			// image loads.
			maximizeImage.show();
			try {
				// An http path is converted by createImageUrl, a path that contains "/" is loaded
				// as a local file, and a bare name such as "a.png" (one split part) is converted
				// to a server url.
				if (imagepathString.startsWith("http")) {
					Constant.Companion.loadImageWithPicasso(context,com.pelnelio.manitoba.application.Utility.Utils.createImageUrl(imagepathString,"Notification"),
							prgImageLoader, imageView);
				} else {
					if (imagepathString.split("/").length > 1) {
						Constant.Companion.loadImageWithPicasso(context, Uri.fromFile(new File(imagepathString)).toString(), prgImageLoader,imageView);
					} else {
						Constant.Companion.loadImageWithPicasso(context, com.pelnelio.manitoba.application.Utility.Utils.createImageUrl(imagepathString, "Notification"),prgImageLoader,imageView);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (imagepathString.endsWith(".pdf"))
		{
			String convertedUrl = "";
			try {
				// For PDF the dialog is dismissed without ever being shown, and a viewer app opens
				// the file instead.
				maximizeImage.dismiss();
				Uri uri;

				// isFromAloha is optional; only a first value of true makes the path a local file.
				if(isFromAloha!=null && isFromAloha.length>0 && isFromAloha[0])
				{
					File file = new File(imagepathString);
					uri = FileProvider.getUriForFile(GlobalAccess.getInstance().getApplicationContext(), GlobalAccess.getInstance().getPackageName()+".FileProvider", file);
				}
				else
				{
					convertedUrl = com.pelnelio.manitoba.application.Utility.Utils.createImageUrl(imagepathString, "Notification");
					uri = Uri.parse(convertedUrl);

					// When the converted value is not an http url, it is treated as a file path
					// and shared through the FileProvider.
					if (uri == null || uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
						File file = new File(convertedUrl);
						uri = FileProvider.getUriForFile(GlobalAccess.getInstance().getApplicationContext(), GlobalAccess.getInstance().getPackageName()+".FileProvider", file);
					}
				}

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK is needed because the activity is started from the application context,
				// not from an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(uri, "application/pdf");
				// When no installed app can open a PDF, nothing is started.
				if(intent.resolveActivity(GlobalAccess.getInstance().getApplicationContext().getPackageManager()) != null){
					GlobalAccess.getInstance().getApplicationContext().startActivity(intent);
				}
			}
			catch (Exception e) {
				e.printStackTrace();

			}
		}
		else {
			maximizeImage.setCancelable(true);
			maximizeImage.show();
			videoView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			prgImageLoader.setVisibility(View.GONE);

			MediaController mediaController = new MediaController(context);
			mediaController.setAnchorView(videoView);
			mediaController.setMediaPlayer(videoView);

			try {
				// A path that contains "/" is played from local storage. A bare name opens the
				// server url in the web view instead, and the dialog is dismissed.
				if (imagepathString.split("/").length > 1)
				{
					videoView.setMediaController(mediaController);
					videoView.setVideoURI(Uri.fromFile(new File(imagepathString)));
					videoView.requestFocus();
					videoView.start();
				}
				else
				{
					// a bare name is opened as a server url in the web view
					maximizeImage.dismiss();
					final String convertedUrl = com.pelnelio.manitoba.application.Utility.Utils.createImageUrl(imagepathString, "Notification");
					Intent intent = new Intent(videoView.getContext(), WebView_Activity.class);
					intent.putExtra(Constant.Companion.getWEBURL_KEY(), convertedUrl);
					intent.putExtra(Constant.Companion.getTITLE_KEY(),"");
					videoView.getContext().startActivity(intent);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The close button only dismisses the dialog, which is also cancelable in the image and
		// video branches.
		buttoncloseTv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					maximizeImage.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					maximizeImage.dismiss();
				}
			}
		});
	}
}

/*
 * Shows a background bitmap fitted to the screen and records finger strokes as lists of points,
 * which onDraw paints as red lines over it. A touch down starts a new stroke, moves and the final
 * up add points to it, and undo and redo move whole strokes between data and dataUndo. Starting a
 * new stroke clears the redo list. setBgImage stores the unrotated copy that both rotate methods
 * rebuild from, so it has to run before they can do anything. The sizes used for scaling come from
 * onMeasure, and the save methods compress the view's drawing cache to a file and then notify the
 * media scanner.
 */
package com.pelnelio.manitoba.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.pelnelio.manitoba.application.Utility.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import mediascan.ImageScanCallback;

public class SignImgView extends View {

	private static final String TAG = "onTouchImage";

	private static final int MAX_CLICK_DISTANCE = 15;

	private int mWidth;

	private int mHeight;

	/**
	 * Running rotation in degrees. rotate turns its bitmap by this total rather than by the step,
	 * and setBgImage sets it back to 0.
	 */
	private int rotation = 0;

	/**
	 * Static, so every instance shares this unrotated, screen-scaled copy of the background.
	 */
	private static Bitmap bmpOrig;

	private Bitmap bg;

	/**
	 * Strokes currently drawn, in the order they were made; each inner vector holds one stroke's
	 * touch points in order.
	 */
	private Vector<Vector<Point>> data = new Vector<Vector<Point>>();

	/**
	 * Strokes taken off by undo; redo puts back the most recently removed one first.
	 */
	private Vector<Vector<Point>> dataUndo = new Vector<Vector<Point>>();

	/**
	 * The stroke in progress; it is null from ACTION_UP until the next ACTION_DOWN.
	 */
	private Vector<Point> points;

	private long pressStartTime;

	private float pressedX, pressedY;

	boolean isDown;

	public SignImgView(Context context) {
		super(context);
		// Needed so that getDrawingCache returns the rendered view for the save methods.
		this.setDrawingCacheEnabled(true);
	}

	/**
	 * Adds degrees to the running total and rotates b by that total, then recycles b. For example,
	 * two right turns from 0 give 90 and then 180, and each is applied to a fresh copy of the
	 * original. A right turn followed by a left one gives 90 + 270 = 360, which stays at 360
	 * because only values above 360 are reduced.
	 */
	private Bitmap rotate(Bitmap b, int degrees) {
		rotation = rotation + degrees;
		if (rotation > 360) {
			rotation = rotation - 360;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		Bitmap bmp = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
		doRecycle(b);
		return bmp;
	}

	/**
	 * A portrait bitmap is fitted to mHeight and any other bitmap to mWidth, keeping the aspect
	 * ratio. For example, 1000x2000 with mHeight 1600 gives a width of 1600 / 2000 * 1000 = 800.
	 */
	private Bitmap scaleToDisplay(Bitmap bm) {
		int newWidth = 0;
		int newHeight = 0;
		if (bm.getHeight() > bm.getWidth()) {
			newHeight = mHeight;
			newWidth = (int) (((float) newHeight / bm.getHeight()) * bm.getWidth());
		} else {
			newWidth = mWidth;
			newHeight = (int) (((float) newWidth / bm.getWidth()) * bm.getHeight());
		}
		Bitmap scaleBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
		// createScaledBitmap can return the same object when no scaling is needed, and recycling
		// it then would destroy the result.
		if (scaleBitmap != bm) {
			bm.recycle();
		}
		return scaleBitmap;
	}

	public void recycleBitmap() {
		doRecycle(bmpOrig);
		bmpOrig = null;
	}

	public void doRecycle(Bitmap bmp) {
		if (bmp != null) {
			bmp.recycle();
			System.gc();
		}
	}

	/**
	 * Returns fileName. In the cache-directory branch, when a file with that name already exists
	 * and isRename is set, the name is replaced by the current time in milliseconds. The
	 * isLocation branch returns fileName unchanged, even though it writes to filesDir under
	 * picName.
	 */
	public String getFile(Context context, Boolean isLocation, String fileBitmap, String fileName, String picName, Boolean isRename) {
		File f = null;
		try {
			if (isLocation) {
				SLog.d(TAG, "isLocation if ========== " + isLocation);
				f = new File(fileBitmap);
				String bitmapFileName = f.getName();
				// The limit of 2 splits only at the first dot, so "photo.edit.jpg" gives "photo"
				// as the default picName.
				String[] nameParts = bitmapFileName.split("\\.", 2);
				FileCache fileCache = new FileCache(context);
				try {
					if (picName == null || picName.equalsIgnoreCase("")) {
						picName = nameParts[0];
					}
					fileCache.saveMyPic(context, f.getAbsolutePath(), picName);
					f = new File(context.getFilesDir() + "/" + picName + ".png");
					FileOutputStream fos = new FileOutputStream(f);
					Bitmap bitmap = this.getDrawingCache();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				SLog.d(TAG, "isLocation else ========== " + isLocation);
				FileOutputStream fos;
				f = new File(ImageEditorUtils.getCacheDirectory());
				SLog.d(TAG, "step 301");
				if (!f.exists()) {
					SLog.d(TAG, "step 302");
					f.mkdir();
				}
				SLog.d(TAG, "step 303");
				// Without isRename an existing file is overwritten. With it, a new time-based name
				// is used.
				if (new File(ImageEditorUtils.getCacheDirectory() + fileName + ".png").exists()) {
					if (!isRename) {
						f = new File(ImageEditorUtils.getCacheDirectory() + fileName + ".png");
						fos = new FileOutputStream(f);
						Bitmap bitmap = this.getDrawingCache();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} else {
						fileName = System.currentTimeMillis() + "";
						f = new File(ImageEditorUtils.getCacheDirectory() + fileName + ".png");
						fos = new FileOutputStream(f);
						Bitmap bitmap = this.getDrawingCache();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					}
				} else {
					f = new File(ImageEditorUtils.getCacheDirectory() + fileName + ".png");
					fos = new FileOutputStream(new File(ImageEditorUtils.getCacheDirectory() + fileName + ".png"));
					Bitmap bitmap = this.getDrawingCache();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}

				fos.close();
				// Only this branch tells the media scanner about the written file.
				ImageEditorUtils.notifyMediaScannerService(context, f.getPath().toString(), null);
				context.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
			}
		} catch (IOException e) {
			e.printStackTrace();
			SLog.d(TAG, "step catchh == " + e.getMessage());
		}
		// An IOException is only logged, and the name is still returned.
		return fileName;
	}

	/**
	 * Overwrites the file at fileBitmap in place, as PNG when its extension contains "png" and as
	 * JPEG otherwise. The callback gets false only on an IOException. Otherwise the scanner
	 * reports through it.
	 */
	public void saveBitmap(Context context, Boolean isLocation, String fileBitmap, String fileName, String picName, Boolean isRename, ImageScanCallback callback) {
		FileOutputStream fos;
		try {
			// For "/x/y.png" this gives "png". A path with no extension does not contain "png", so
			// it falls to JPEG.
			String extension = MimeTypeMap.getFileExtensionFromUrl(fileBitmap);
			fos = new FileOutputStream(new File(fileBitmap));
			if (extension.contains("png")) {
				this.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, fos);
			} else {
				this.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			fos.close();
			ImageEditorUtils.notifyMediaScannerService(context, fileBitmap, callback);
			context.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
		} catch (IOException e) {
			e.printStackTrace();
			SLog.d(TAG, "step catchh == " + e.getMessage());
			callback.onImageScanned(false, null);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setStrokeWidth(8);

			// draw background
			if (bg != null) {
				// Centres the background. For example, a 1080-wide canvas and an 800-wide bitmap
				// give a left edge of 140.
				canvas.drawBitmap(bg, (canvas.getWidth() - bg.getWidth()) / 2, (canvas.getHeight() - bg.getHeight()) / 2, paint);
			}

			// draw lines over it
			for (Enumeration<Vector<Point>> enumVec = data.elements(); enumVec.hasMoreElements();) {
				Enumeration<Point> enumPoint = enumVec.nextElement().elements();
				Point p = null;
				Point p2 = null;
				while (enumPoint.hasMoreElements()) {
					if (p == null) {
						p = enumPoint.nextElement();
					}
					if (enumPoint.hasMoreElements()) {
						p2 = enumPoint.nextElement();
					} else {
						p2 = null;
					}
					if (p == null || p2 == null) {
						continue;
					}
					canvas.drawLine(p.x, p.y, p2.x, p2.y, paint);
					canvas.drawPoint(p2.x, p2.y, paint);
					p = p2;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		try {
			DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			// Leaves room for a 20dp footer below the view. At a density of 3 that is 60 px.
			int footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			height = height - footerHeight;
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			int size = MeasureSpec.getSize(heightMeasureSpec);
			// An exact height spec overrides the screen-based height, and an at-most spec caps it.
			// The width is always the full screen width, whatever the width spec says.
			if (mode == MeasureSpec.EXACTLY) {
				height = size;
			} else if (mode == MeasureSpec.AT_MOST) {
				height = Math.min(height, size);
			}
			mWidth = width;
			mHeight = height;
			setMeasuredDimension(width, height);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		// Adds the lift point and then ends the stroke, so later moves have no stroke until the
		// next down.
		case MotionEvent.ACTION_UP:
			isDown = false;
			Log.d(TAG, "Action_Up: x=" + event.getX() + ", y=" + event.getY());
			points.add(new Point((int) event.getX(), (int) event.getY()));
			points = null;
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "Action_Move: x=" + event.getX() + ", y=" + event.getY());
			points.add(new Point((int) event.getX(), (int) event.getY()));
			invalidate();
			return true;
		case MotionEvent.ACTION_DOWN:
			// Any new stroke discards the redo history.
			if (dataUndo.size() > 0) {
				dataUndo.removeAllElements();
			}
			points = new Vector<Point>();
			// The stroke is added to data at once, so onDraw shows it while it is still being
			// drawn.
			data.add(points);
			pressedX = event.getX();
			pressedY = event.getY();
			isDown = true;
			Log.d(TAG, "Action_Down: x=" + pressedX + ", y=" + pressedY);
			points.add(new Point((int) event.getX(), (int) event.getY()));
			invalidate();
			return true;
		default:
			invalidate();
			return super.onTouchEvent(event);
		}
	}

	public void reset() {
		data.removeAllElements();
		dataUndo.removeAllElements();
		invalidate();
	}

	/**
	 * Moves the newest stroke to dataUndo; it does nothing when there are no strokes.
	 */
	public void undo() {
		if (data != null && data.size() != 0) {
			dataUndo.add(data.lastElement());
			data.remove(data.lastElement());
			invalidate();
		}
	}

	public void redo() {
		if (dataUndo != null && dataUndo.size() != 0) {
			data.add(dataUndo.lastElement());
			dataUndo.remove(dataUndo.lastElement());
			invalidate();
		}
	}

	/**
	 * 270 degrees clockwise is a quarter turn left. Each call rebuilds from bmpOrig, so repeated
	 * turns do not lose quality.
	 */
	public void rotateImgLeft() {
		if (bmpOrig == null)
			return;
		// The old background is recycled before it is replaced by the new rotated copy.
		doRecycle(bg);
		bg = bmpOrig.copy(bmpOrig.getConfig(), true);
		bg = rotate(bg, 270);
		bg = scaleToDisplay(bg);
		invalidate();
	}

	public void rotateImgRight() {
		if (bmpOrig == null)
			return;
		doRecycle(bg);
		bg = bmpOrig.copy(bmpOrig.getConfig(), true);
		bg = rotate(bg, 90);
		bg = scaleToDisplay(bg);
		invalidate();
	}

	/**
	 * A landscape bitmap is first turned 90 degrees so the stored background is always portrait.
	 * rotation is reset afterwards so that later turns start from that stored copy, and bmpOrig is
	 * kept as a separate copy because bg is recycled on rotation.
	 */
	public void setBgImage(Bitmap bm) {
		rotation = 0;
		if (bm.getWidth() > bm.getHeight()) {
			bm = rotate(bm, 90);
		}
		bg = scaleToDisplay(bm);
		System.gc();
		bmpOrig = bg.copy(bg.getConfig(), true);
		rotation = 0;
	}
}

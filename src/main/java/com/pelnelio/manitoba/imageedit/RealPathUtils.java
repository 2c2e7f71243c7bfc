package com.pelnelio.manitoba.imageedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves a content Uri to a file path by reading the MediaStore DATA column, with one method for
 * each API range.
 */
public class RealPathUtils {
	/**
	 * Get a file path from a content Uri by reading its _data column.
	 * 
	 * @param context
	 *            The context.
	 * @param contentUri
	 *            The Uri to query.
	 */
	public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
		try {
			// getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
			// column. Only the first row is read.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (!cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(column_index);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Get Image Path for gallery
	 */
	@SuppressLint("NewApi")
	public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		String result = null;
		CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
		Cursor cursor = cursorLoader.loadInBackground();

		// loadInBackground can return null, and then null is returned.
		if (cursor != null) {
			try {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					result = cursor.getString(column_index);
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	@SuppressLint("NewApi")
	public static String getRealPathFromURI_API19(Context context, Uri uri) {
		String filePath = "";
		// The document id must contain a colon. The part after the first colon is used as the
		// MediaStore _ID, so "image:42" gives "42".
		String wholeID = DocumentsContract.getDocumentId(uri);

		// Split at colon, use second item in the array
		String id = wholeID.split(":")[1];

		String[] column = { MediaStore.Images.Media.DATA };

		// where id is equal to
		String selection = MediaStore.Images.Media._ID + "=?";

		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				column, selection, new String[] { id }, null);

		int columnIndex = cursor.getColumnIndex(column[0]);

		// When no row matches, the empty string is returned rather than null.
		if (cursor.moveToFirst()) {
			filePath = cursor.getString(columnIndex);
		}
		cursor.close();
		return filePath;
	}
}

/*
 * Acts as a title-less bridge activity that reads an "action" extra, checks runtime permissions,
 * and then starts one of five external pickers: camera photo, camera video, gallery photo, gallery
 * video or PDF document. Each picker result comes back through onActivityResult, keyed by its
 * request code. Photos take a second hop through ImageEditingActivity (request 10101) and are then
 * returned with path, name and GPS EXIF values. Videos and documents are copied into the cache,
 * size-checked and returned with a micro thumbnail. When permissions are granted later, _allow
 * repeats the same dispatch that onCreate performs. mCameraImageUri, mVideoUri, the storage flag
 * and the server names are set before a picker is launched and read when its result arrives.
 */
package com.pelnelio.manitoba.imageedit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GetImageDetails;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the caller a result intent with RESULT_OK on success. A non-OK result, a denied permission
 * or an oversized file ends the activity without setting a result.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CameraOperationActivity extends BaseActivity {

    private static final String TAG = "CameraOperationActivity";

    ScmDBHelper DBNew = null;
    private Uri mCameraImageUri;
    /**
     * Filled by getExifInfo only after the editor returns. It is sent back as "lattitude"; if
     * reading EXIF throws IOException, the earlier value (initially "") is kept.
     */
    private String imagelattitude = "";
    private String imagelongitude = "";
    /**
     * Defaults to true. onCreate sets it to false for storage "external" and true for "internal";
     * any other or missing value keeps true. It is passed on to the editor and to
     * recordVideoFromCamera.
     */
    private boolean isStorageLocationSDCardOrRootDir = true;

    /**
     * Taken from the "imagename" extra when it is non-empty. It names the camera output file and
     * is passed to the editor as image_namefromgallery.
     */
    private String mStrServerImageName = "";
    /**
     * Taken from the "videoname" extra and passed to recordVideoFromCamera as the recording's
     * name.
     */
    private String mStrServerVideoName = "";
    private String mStrServerDocName = "";
    /**
     * Set from recordVideoFromCamera's return value. Request 3 only proceeds when it is non-null,
     * yet the video it handles is the Uri the camera returns in data.
     */
    private Uri mVideoUri;

    /**
     * Used by loadDocsFromUri. Only index 0, DOCUMENT_ID, is read, and only to test for null
     * before the copy.
     */
    private String[] projection = {MediaStore.MediaColumns.DOCUMENT_ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.SIZE};

    /**
     * thumbColumns is used by getThumbnailPathForLocalFile; mediaColumns supplies the _ID column
     * for getFileId.
     */
    public String[] thumbColumns = {MediaStore.MediaColumns.DATA};
    public String[] mediaColumns = {MediaStore.MediaColumns._ID};

    SharedprefStorage sharedpref;
    String languageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any content view is attached, which is why it sits right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If this lookup throws, the exception is only printed, and sharedpref, DBNew and
        // languageCode stay null for the rest of the activity.
        try {
            sharedpref = SharedprefStorage.getInstance(this);

            DBNew = ScmDBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                String storage = extras.getString("storage");
                // The "external" test runs first and "internal" second, so a value can only ever
                // select one branch; a null storage leaves the default true.
                if (storage != null && storage.equalsIgnoreCase("external")) {
                    isStorageLocationSDCardOrRootDir = false;
                }
                if (storage != null && storage.equalsIgnoreCase("internal")) {
                    isStorageLocationSDCardOrRootDir = true;
                }

                String imageName = extras.getString("imagename");
                String videoName = extras.getString("videoname");
                String docName = extras.getString("docName");

                // An empty or missing name keeps the field at "", so no extra can overwrite an
                // earlier value with a blank.
                if (imageName != null && !imageName.equalsIgnoreCase("")) {
                    mStrServerImageName = imageName;
                }
                if (videoName != null && !videoName.equalsIgnoreCase("")) {
                    mStrServerVideoName = videoName;
                }
                if (storage != null && storage.equalsIgnoreCase("internal")) {
                    isStorageLocationSDCardOrRootDir = true;
                }
                if (docName != null && !docName.equalsIgnoreCase("")) {
                    mStrServerDocName = docName;
                }
                String action = extras.getString("action");
                // Each action asks for its own permission set: the camera actions need camera,
                // read and write, while gallery and document picks need only read and write. If
                // checkRuntimePermissions returns true, the launcher starts at once. Otherwise the
                // PermissionBO type lets _allow start the same launcher after the user grants
                // access. An unknown or missing action starts nothing, and nothing here finishes
                // the activity.
                if (action != null && action.equalsIgnoreCase("camera")) {
                    String permission[] = {Constant.Companion.getPERMISSION_CAMERA(),
                            Constant.Companion.getPERMISSION_FILE_READ(), Constant.Companion.getPERMISSION_FILE_WRITE()};
                    if (checkRuntimePermissions(this, permission,
                            this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                        imageByCamera();
                    }
                } else if (action != null && action.equalsIgnoreCase("video")) {
                    String permission[] = {Constant.Companion.getPERMISSION_CAMERA(),
                            Constant.Companion.getPERMISSION_FILE_READ(), Constant.Companion.getPERMISSION_FILE_WRITE()};
                    if (checkRuntimePermissions(this, permission,
                            this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.VIDEO_CAMERA))) {
                        videoByCamera();
                    }
                } else if (action != null && action.equalsIgnoreCase("gallery_photo")) {
                    String permission[] = {Constant.Companion.getPERMISSION_FILE_READ(),
                            Constant.Companion.getPERMISSION_FILE_WRITE()};
                    if (checkRuntimePermissions(this, permission,
                            this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.IAMGE_GALLERY))) {
                        imageFromGallery();
                    }
                } else if (action != null && action.equalsIgnoreCase("gallery_video")) {
                    String permission[] = {Constant.Companion.getPERMISSION_FILE_READ(),
                            Constant.Companion.getPERMISSION_FILE_WRITE()};
                    if (checkRuntimePermissions(this, permission,
                            this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.VIDEO_GALLERY))) {
                        videoFromGallery();
                    }
                } else if (action != null && action.equalsIgnoreCase("pick_doc")) {
                    String permission[] = {Constant.Companion.getPERMISSION_FILE_READ(),
                            Constant.Companion.getPERMISSION_FILE_WRITE()};
                    if (checkRuntimePermissions(this, permission,
                            this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.DOC_TYPE))) {
                        docFromStorage();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads GPS tags from the stream opened by the content resolver. try-with-resources closes the
     * stream even when ExifInterface throws. Both coordinates are read as strings through
     * GetImageDetails.getExifTag.
     */
    private void getExifInfo(Uri imageUri) {
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(in);
            imagelattitude = GetImageDetails.getExifTag(exif, "TAG_GPS_LATITUDE");
            imagelongitude = GetImageDetails.getExifTag(exif, "TAG_GPS_LONGITUDE");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog. The OK and title labels come from the in-memory control-text
     * map when present, otherwise from the database for the saved language code. A null or empty
     * label falls back to "Ok" or "Message". The positive button reopens the gallery image picker,
     * so the user gets another try.
     */
    public void showAlert(Context context, String msg) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            //message
            TextView message = null;
            //button
            String positive = "";
            if (GlobalAccess.getInstance().getControlTextMap() != null)
                positive = GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            else {
                positive = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            if (positive == null) {
                positive = "";
            }
            if (positive.isEmpty()) {
                positive = "Ok";
            }
            //title
            String title = "";
            if (GlobalAccess.getInstance().getControlTextMap() != null)
                title = GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            else {
                title = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            if (title == null) {
                title = "";
            }
            if (title.isEmpty()) {
                title = "Message";
            }
            // A message that is null, empty or the literal text "null" is replaced with
            // MessageConstants.SOMETHING_WRONG, so the dialog never shows a blank or "null" body.
            if (msg == null || msg.equalsIgnoreCase("null") || msg.isEmpty()) {
                msg = MessageConstants.SOMETHING_WRONG;
            }
            alert.setCustomTitle(Utils.customTitle(this, title));
            alert.setTitle(title);
            // The message is rendered through Html.fromHtml, so HTML tags in msg are shown as
            // formatting and not as raw text.
            alert.setMessage(Html.fromHtml(msg)).setCancelable(
                    false).setPositiveButton(positive,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            imageFromGallery();
                        }
                    });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
            // The message view is looked up only after show(), once the dialog's views exist; it
            // is then resized and centered.
            message = (TextView) alertDialog.findViewById(android.R.id.message);
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.thermostat_text_size_regular));

            message.setGravity(Gravity.CENTER_HORIZONTAL);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the file-path string the editor returned. The size is taken in whole megabytes by
     * integer division and compared with MAXFILESIZE using ">". For example, a 10.9 MB file
     * becomes 10, so with a limit of 10 it is accepted, while 11.2 MB becomes 11 and triggers the
     * size dialog. Under the limit, EXIF GPS is read first, and then path, name and coordinates
     * are returned.
     */
    private void handleImageEditorResponse(String selectedImage) {
        Uri selImgUri = Uri.parse(selectedImage);
        if (null != selImgUri && null != selImgUri.getPath()) {

            final File file = new File(selImgUri.getPath());
            long file_size = file.length() / (1024 * 1024);
            SLog.d(TAG, "file size : " + file_size + "MB");
            if ((file_size > Constant.Companion.getMAXFILESIZE())) {
                showExceedFileSizeDialog(file);
            } else {
                getExifInfo(selImgUri);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("filePath", file.getAbsolutePath());
                // The split with limit 2 keeps only the text before the first dot, so
                // "scan.v2.jpg" becomes "scan" and a name without a dot is kept whole. The part
                // after the new dot is whatever getFileExtensionFromUrl returns for the full URI string.
                returnIntent.putExtra("filename", file.getName().split("\\.", 2)[0] + "." + MimeTypeMap.getFileExtensionFromUrl(selectedImage));
                returnIntent.putExtra("lattitude", imagelattitude);
                returnIntent.putExtra("longitude", imagelongitude);
                setResult(RESULT_OK, returnIntent);
                finish();

            }
        }
    }

    /**
     * Checks that the picked Uri resolves to a path, either from the DATA column or from the Uri's
     * own path when the query returns no cursor. The path is used only as a presence check: the
     * image is copied into the cache, and the copy's Uri goes to the editor under request 10101. A
     * null path shows showAlert, whose button reopens the gallery. Any exception is swallowed, and
     * the activity stays open with no editor started.
     */
    private void handleImageUri(Uri imageUri, String pictureBy) {
        String picturePath = null;
        Cursor cursor = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
            if (null != cursor) {
                // Only the first row is read; a picked single item yields one row.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
            } else
                picturePath = imageUri.getPath();

            if (null != picturePath) {

                // If the cache copy returns null, the editor receives the original content Uri
                // instead of a file Uri.
                Uri imageUri_new = imageUri;

                File file = FileCache.copyToCache(CameraOperationActivity.this, imageUri);
                if (null != file)
                    imageUri_new = Uri.fromFile(file);

                Intent intent = new Intent(this, ImageEditingActivity.class);
                intent.putExtra("imageuri", imageUri_new.toString());
                intent.putExtra("picture_by", pictureBy);
                intent.putExtra("image_storage_location", isStorageLocationSDCardOrRootDir);
                intent.putExtra("image_namefromgallery", mStrServerImageName);
                startActivityForResult(intent, 10101);
            } else
                showAlert(this, "Please select image from phone Gallery");

        } catch (Exception e) {

        } finally {

            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * Resolves a path the same way as handleImageUri, except that the column index and moveToFirst
     * are checked, and it falls back to the Uri path when either fails. The cursor is closed in
     * finally. The video is copied into the cache; if the copy returns null, nothing further
     * happens and the activity stays open.
     */
    private void handleVideoUri(Uri videoUri) {

        Uri videoUriFromFile = null;
        String selectedVideoPath = null;
        // Images.Media.DATA names the same _data column used by every MediaStore table, so it also
        // works against a video Uri.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(videoUri, filePathColumn, null, null, null);
        if (null != cursor) {
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    selectedVideoPath = cursor.getString(columnIndex);
                } else {
                    selectedVideoPath = videoUri.getPath();
                }
            } finally {
                cursor.close();
            }
        } else
            selectedVideoPath = videoUri.getPath();

        if (null != selectedVideoPath) {
            File file_src = FileCache.copyToCache(CameraOperationActivity.this, videoUri);
            if (null != file_src) {
                videoUriFromFile = Uri.fromFile(file_src);

                long file_size = file_src.length() / (1024 * 1024);
                SLog.d(TAG, "file size : " + file_size + "MB");
                // The media scanner is told about the cached copy, and observers of the external
                // images Uri are notified, before the size check. Even a file that is then
                // rejected is announced.
                ImageEditorUtils.notifyMediaScannerService(CameraOperationActivity.this,
                        file_src.getPath().toString(), null);
                CameraOperationActivity.this.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

                // The size uses the same whole-megabyte truncation as the image path. Under the
                // limit, a MICRO_KIND thumbnail bitmap is put into the result extras next to the
                // path and full file name.
                if ((file_size > Constant.Companion.getMAXFILESIZE())) {
                    showExceedFileSizeDialog(file_src);
                } else {
                    Intent returnIntent = new Intent();

                    String filenameWithoutExtension = file_src.getName().split("\\.", 2)[0];
                    Bitmap bitmapVideo = ThumbnailUtils.createVideoThumbnail(file_src.getPath(), MediaStore.Images.Thumbnails.MICRO_KIND);
                    returnIntent.putExtra("filePath", file_src.getPath());
                    returnIntent.putExtra("filename", file_src.getName());
                    returnIntent.putExtra("video_thumb_bm", bitmapVideo);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }

        }

    }

    /**
     * Follows the same copy, scan, size-check and return sequence as handleVideoUri for a picked
     * PDF. Here the projection's DOCUMENT_ID value only decides whether to continue, and the
     * cached copy's path and name are what is returned.
     */
    private void loadDocsFromUri(Uri docUri) {

        Uri videoUriFromFile = null;
        String selectedVideoPath = null;

        Cursor cursor = getContentResolver().query(docUri, projection, null, null, null);
        if (null != cursor) {
            // Unlike handleVideoUri, neither the moveToFirst result nor the column index is
            // checked before reading.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            selectedVideoPath = cursor.getString(columnIndex);
            cursor.close();
        } else
            selectedVideoPath = docUri.getPath();

        if (null != selectedVideoPath) {
            File file_src = FileCache.copyToCache(CameraOperationActivity.this, docUri);
            if (null != file_src) {
                videoUriFromFile = Uri.fromFile(file_src);

                long file_size = file_src.length() / (1024 * 1024);
                SLog.d(TAG, "file size : " + file_size + "MB");
                ImageEditorUtils.notifyMediaScannerService(CameraOperationActivity.this,
                        file_src.getPath().toString(), null);
                CameraOperationActivity.this.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

                if ((file_size > Constant.Companion.getMAXFILESIZE())) {
                    showExceedFileSizeDialog(file_src);
                } else {
                    Intent returnIntent = new Intent();

                    String filenameWithoutExtension = file_src.getName().split("\\.", 2)[0];
                    Bitmap bitmapVideo = ThumbnailUtils.createVideoThumbnail(file_src.getPath(), MediaStore.Images.Thumbnails.MICRO_KIND);
                    returnIntent.putExtra("filePath", file_src.getPath());
                    returnIntent.putExtra("filename", file_src.getName());
                    returnIntent.putExtra("video_thumb_bm", bitmapVideo);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }

        }

    }

    /**
     * The title, message and button text are all looked up in the database for the current
     * language. Pressing the single button finishes without setResult, so the caller receives a
     * cancellation and no file.
     */
    private void showExceedFileSizeDialog(File file) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(CameraOperationActivity.this);
        dialog.setCustomTitle(Utils.customTitle(CameraOperationActivity.this, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode())));
        dialog.setMessage(getDBNew().getControlText(getString(R.string.Error_File_Size), getLanguageCode()))
                .setCancelable(false)
                .setNegativeButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog fileSizeDialog = dialog.show();
        TextView messageView = fileSizeDialog.findViewById(android.R.id.message);
        // The message is made selectable and centered; the view exists only because show() has
        // already run.
        messageView.setTextIsSelectable(true);
        messageView.setGravity(Gravity.CENTER);
    }


    /**
     * Operation for capturing image from camera
     */
    public void imageByCamera() {

        try {
            // The file is created before the intent so the camera has a concrete target. Its name
            // comes from mStrServerImageName through FileCache.getImageFileName.
            File file = FileCache.createImageFile(this, FileCache.getImageFileName(mStrServerImageName));

            // Build and integrate our Intent
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri imageUri = FileProvider.getUriForFile(this,
                    "com.pelnelio.manitoba.FileProvider", file);

            mCameraImageUri = Uri.fromFile(file);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 4 routes the capture to the camera-image branch of onActivityResult.
            startActivityForResult(intent, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system image picker on external storage under request 2, which leads to
     * handleImageUri.
     */
    public void imageFromGallery() {

        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , "image/*");
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits the chooser to PDF files and uses request 104, which leads to loadDocsFromUri.
     */
    public void docFromStorage() {
        try{
        Intent serviceIntent = new Intent(Intent.ACTION_GET_CONTENT);
        serviceIntent.setType("application/pdf");
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivityForResult(Intent.createChooser(serviceIntent, "Select Document"), 104);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Opens a video picker under request 1, which leads to handleVideoUri.
     */
    public void videoFromGallery() {

        try{

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            startActivityForResult(
                    intent, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * recordVideoFromCamera is called with the server name, the ".mp4" suffix and the storage
     * flag, and its Uri is kept in mVideoUri. The capture intent carries no EXTRA_OUTPUT, so the
     * recording's Uri is read from the result data under request 3.
     */
    public void videoByCamera() {
        try{
            mVideoUri = ImageEditorUtils.recordVideoFromCamera(this, mStrServerVideoName, ".mp4", isStorageLocationSDCardOrRootDir);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(intent, 3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public long getFileId(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = managedQuery(uri, this.mediaColumns, null, null, null);
            if (cursor == null) {
                return 0;
            }
            cursor.moveToFirst();
            int i = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            return cursor.getInt(i);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Returns the DATA column of the first row when possible. It falls back to uri.getPath() when
     * the query gives no cursor or when getColumnIndexOrThrow throws IllegalArgumentException
     * because the column is missing. A null Uri yields null.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = managedQuery(uri, projection, null, null, null);
            if (cursor == null) {
                return uri.getPath();
            }
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String getThumbnailPathForLocalFile(Uri videoUri) {
        String thumbnailPath = null;
        long videoId = getFileId(videoUri);
        Cursor cursor = null;
        // Requesting the MINI_KIND thumbnail first makes MediaStore create it, so the query below
        // can find its row.
        MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
        try {
            cursor = managedQuery(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    this.thumbColumns, "video_id = " + videoId, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                int i = cursor
                        .getColumnIndex(MediaStore.MediaColumns.DATA);
                thumbnailPath = cursor.getString(i);

            } else {
                if (cursor != null) {
                    cursor.close();
                }
                return videoUri.getPath();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return thumbnailPath;
    }

    /**
     * Dispatches by request code: 2 gallery image, 4 camera image, 10101 editor result, 1 gallery
     * video, 104 document, 3 camera video. Both image sources end at 10101, and only that branch
     * returns an image result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 2: {

                    // A pick that returns no data shows a message instead of ending the activity.
                    if (null != data.getData()) {
                        handleImageUri(data.getData(), "gallery");
                    } else {
                        ImageEditorUtils.showMessage(this, "No Image Captured!!!");
                    }
                    break;
                }
                case 4: {

                    // mCameraImageUri was set before the camera started, so this branch does not
                    // depend on the camera returning data.
                    if (mCameraImageUri != null) {
                        Intent intent = new Intent(this, ImageEditingActivity.class);
                        intent.putExtra("imageuri", mCameraImageUri.toString());
                        intent.putExtra("picture_by", "camera");
                        intent.putExtra("image_storage_location", isStorageLocationSDCardOrRootDir);
                        startActivityForResult(intent, 10101);
                    } else {
                        ImageEditorUtils.showMessage(this, "No Image Captured, Please try again!!!!");
                    }
                    break;
                }
                // The editor sends back its output under "imageuri"; handleImageEditorResponse
                // turns that into the final result or the size dialog.
                case 10101: {

                    Bundle extras = data.getExtras();
                    String selectedImgUriPath = extras.getString("imageuri");
                    boolean isStorageLocationSDCAR = extras.getBoolean("image_storage_location");

                    handleImageEditorResponse(selectedImgUriPath);

                    break;
                }

                case 1: {
                    if (null != data.getData()) {
                        handleVideoUri(data.getData());
                    } else {
                        ImageEditorUtils.showMessage(this, "No Video selected, Please try again!");
                    }
                    break;
                }
                case 104: {
                    if (null != data.getData()) {
                        loadDocsFromUri(data.getData());
                    } else {
                        ImageEditorUtils.showMessage(this, "No document selected, Please try again!");
                    }
                    break;
                }
                case 3: {

                    // A successful recording whose result carries no data Uri does nothing here,
                    // and the activity stays open.
                    if (null != mVideoUri) {

                        if (null != data.getData()) {
                            handleVideoUri(data.getData());
                        }
                    } else {
                        ImageEditorUtils.showMessage(this, "No Video Recorded, Please try again!");
                    }
                    break;
                }
            }

        } else {

            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        if (null != permissionBO) {
            if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE) {
                imageByCamera();
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.VIDEO_CAMERA) {
                videoByCamera();
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.IAMGE_GALLERY) {
                imageFromGallery();
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.VIDEO_GALLERY) {
                videoFromGallery();
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.DOC_TYPE) {
                docFromStorage();
            }
        }
    }

    @Override
    public void _deny(PermissionBO permissionBO) {
        finish();
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {
        finish();
    }
}

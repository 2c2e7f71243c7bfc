/*
 * Shows a PDF in a swipeable pager with a page counter and offers to save or share it. The PDF is
 * either a local file or a remote URL that is downloaded first, chosen by an intent flag. The
 * order of steps in onCreate matters: init reads the extras that openPDF branches on, and view
 * lookup must come before openPDF adds a pager into its layout. The download button checks storage
 * permissions and then opens a save-or-share dialog for a local file path. Saving goes through the
 * system document picker, and the chosen Uri comes back in onActivityResult. cacheFilePath carries
 * the source path across that round trip and is kept in saved state so it survives a recreation.
 */
package com.pelnelio.manitoba.activity.openpdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.imageedit.FileCache;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.SCMUtils;

import com.google.android.gms.common.util.IOUtils;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PDFViewAct extends BaseActivity {

    /**
     * When this extra is true, webUrl is treated as a remote address to download; when it is false
     * or absent, webUrl is used directly as a local file path.
     */
    public static final String IS_FILE_SHOW_FROM_WEB_URL_KEY = "IS_FILE_FROM_WEB_URL_KEY";
    /**
     * Request code for the ACTION_CREATE_DOCUMENT picker, matched in onActivityResult.
     */
    private static final int SAVE_PDF_FILE = 1111;
    /**
     * Bundle key for cacheFilePath, so the path chosen before the picker opened is still known if
     * the activity is recreated while the picker is showing.
     */
    private static final String CACHE_FILE_PATH_STATE_KEY = "CACHE_FILE_PATH_STATE_KEY";

    private TextView tv_modulename, tv_back, pageCounter, tvDownload;
    /**
     * webUrl holds either a URL or a local path, depending on isFileShowFromWebURL.
     */
    private String webUrl = "", title = "", cacheFilePath;
    private RelativeLayout rlPDFPagerLayout = null;
    /**
     * Only one of pdfViewPager and remotePDFViewPager is ever created per screen, picked by
     * openPDF.
     */
    private PDFViewPager pdfViewPager = null;  // local PDF file
    private final String TAG = getClass().getSimpleName();
    private RemotePDFViewPager remotePDFViewPager = null;  // PDF WEB URL
    private boolean isFileShowFromWebURL = false;
    private String fileName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending save source before anything else, ahead of a possible
        // onActivityResult.
        if (savedInstanceState != null) {
            cacheFilePath = savedInstanceState.getString(CACHE_FILE_PATH_STATE_KEY);
        }
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pdfview);
        // Any exception in this chain is only printed, so a failure leaves the screen partly set
        // up rather than closing it.
        try {
            init();
            setWidgetsReferenceObject();
            openPDF();
            setWidgetsValue();
            setWidgetsListeners();
            SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
            SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            webUrl = extras.getString(Constant.Companion.getWEBURL_KEY());
            title = extras.getString(Constant.Companion.getTITLE_KEY());
            fileName = extras.getString(Constant.Companion.getKEY_FILE_NAME());
            isFileShowFromWebURL = extras.getBoolean(IS_FILE_SHOW_FROM_WEB_URL_KEY, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the renderers held by the adapters. A remote pager has no adapter until its
        // download succeeds, so that case throws here and is caught.
        try {
            if (pdfViewPager != null)
                ((PDFPagerAdapter) pdfViewPager.getAdapter()).close();
            if (remotePDFViewPager != null) {
                ((PDFPagerAdapter) remotePDFViewPager.getAdapter()).close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CACHE_FILE_PATH_STATE_KEY, cacheFilePath);
    }

    /**
     * Must run before openPDF, which adds a pager into rlPDFPagerLayout.
     */
    private void setWidgetsReferenceObject() {
        tv_modulename = findViewById(R.id.tv_modulename);
        tv_back = findViewById(R.id.tv_back);
        rlPDFPagerLayout = findViewById(R.id.rlPDFPagerLayout);
        pageCounter = findViewById(R.id.pageCounter);
        tvDownload = findViewById(R.id.tv_download);
    }

    private void setWidgetsValue() {
        tv_modulename.setText(title);
        // tv_download may be missing from the layout, so every use of tvDownload is null-guarded.
        if (tvDownload != null) {
            tvDownload.setVisibility(View.VISIBLE);
            tvDownload.setText(getString(R.string.scm_download));
        }
    }

    private void setWidgetsListeners() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (tvDownload != null) {
            tvDownload.setOnClickListener(view -> {
                String[] permission = {Constant.Companion.getPERMISSION_FILE_WRITE(), Constant.Companion.getPERMISSION_FILE_READ()};
                // Continues only when the check reports access; otherwise _allow later re-fires
                // this click once permission is granted.
                boolean hasStorageAccessed = checkRuntimePermissions(this, permission, this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.FILE_STORE_PERMISSION));
                if (hasStorageAccessed) {

                    // A local file is passed straight through as a path; a remote file is
                    // downloaded again by PDFOperation, and the path where it was saved is used.
                    if (!isFileShowFromWebURL) {
                        openFileOptionChooser(webUrl);
                    } else {
                        PDFOperation.downloadPDFFromURLAndSaveIntoSDCard(this, webUrl, response -> {
                            openFileOptionChooser(response.getFileSavedPath());
                        }, fileName);
                    }
                }
            });
        }
    }

    /////////////////////  Method for permission///////
    @Override
    public void _allow(PermissionBO mPermissionBO) {
        super._allow(mPermissionBO);
        if (tvDownload != null) {  // now call tv click , so it can be downloaded again with new permission
            tvDownload.performClick();
        }
    }

    /**
     * Both dialog callbacks capture the same filePath, so save and share always act on the file
     * the dialog was opened for.
     */
    private void openFileOptionChooser(String filePath) {
        FileOptionDialog fileOptionDialog = new FileOptionDialog();
        fileOptionDialog.setListener(new FileOptionDialog.FileOptionListener() {
            @Override
            public void onSaveFileClicked() {
                saveFileLocally(filePath);
            }

            @Override
            public void onShareFileClicked() {
                sharePDFFile(filePath);
            }
        });
        fileOptionDialog.show(getSupportFragmentManager(), "FileOptionDialog");
    }

    private void openPDF() {
        try {
            if (isFileShowFromWebURL) {
                setPDFFromWebURL(webUrl);
            } else {
                // In local mode the adapter is built from the file at once, so the counter can be
                // filled in right away.
                pdfViewPager = new PDFViewPager(PDFViewAct.this, webUrl);
                rlPDFPagerLayout.addView(pdfViewPager);
                pdfViewPager.addOnPageChangeListener(pageChangeListener);
                updatePageCounter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the save picker; a cancel or any other request
        // code is ignored.
        if (requestCode == SAVE_PDF_FILE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                boolean isFileSaved = false;
                // Reads the whole cached file into memory and writes it to the Uri the user
                // picked; the success dialog shows only when writeInFile reports true.
                try (FileInputStream inputStream = new FileInputStream(new File(cacheFilePath))) {
                    isFileSaved = writeInFile(data.getData(), IOUtils.toByteArray(inputStream));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (isFileSaved) {
                    showFileSaveSuccessDialog(FileCache.getFileName(this, data.getData()));
                }
            }
        }
    }

    /**
     * The parameter shadows the field and is stored in it so onActivityResult can read it after
     * the picker returns. getUriForFile throws IllegalArgumentException if the file is not under a
     * path configured for FileCache.fileAuthority.
     */
    private void saveFileLocally(String cacheFilePath) {
        this.cacheFilePath = cacheFilePath;
        File file = new File(cacheFilePath);
        String fileName = FileCache.getFileName(this, FileProvider.getUriForFile(this, FileCache.fileAuthority, file));
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(intent, SAVE_PDF_FILE);
    }

    /**
     * Shares through a content Uri with a read grant, so the receiving app can open the file;
     * nothing starts if no activity can handle the chooser intent.
     */
    private void sharePDFFile(String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(this, FileCache.fileAuthority, file);
        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setType("application/pdf")
                .setText("")
                .setStream(uri)
                .setChooserTitle("")
                .createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    /**
     * Runs on a successful download. The remote pager gets its adapter from the downloaded local
     * copy and is only added to the layout at this point, so nothing is shown before the download
     * finishes.
     */
    private void onDownloadSuccess(String fileLocalPath) {

        PDFPagerAdapter adapter = new PDFPagerAdapter(PDFViewAct.this, fileLocalPath);
        remotePDFViewPager.setAdapter(adapter);
        rlPDFPagerLayout.addView(remotePDFViewPager);
        updatePageCounter();
    }

    private void showFileSaveSuccessDialog(String fileName) {
        String message = "File has been saved to your selected location with " + fileName + " filename.";
        Constant.Companion.showAlert(this, message);
    }

    /**
     * Shared by both pagers, so swiping in either mode refreshes the counter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            updatePageCounter();
        }
    };

    // to show page count
    private void updatePageCounter() {
        // Prefers the local pager and falls back to the remote one. The text is the 1-based
        // current page over the total: item 0 of 12 pages shows "1 of 12". The counter becomes
        // visible even when neither branch has set any text.
        if (pageCounter != null) {
            if (pdfViewPager != null && pdfViewPager.getAdapter() != null && pdfViewPager.getAdapter().getCount() > 0) // pdfview
            {
                pageCounter.setText(String.format("%d of %d", pdfViewPager.getCurrentItem() + 1, pdfViewPager.getAdapter().getCount()));
            } else if (remotePDFViewPager != null && remotePDFViewPager.getAdapter() != null && remotePDFViewPager.getAdapter().getCount() > 0) {
                pageCounter.setText(String.format("%d of %d", remotePDFViewPager.getCurrentItem() + 1, remotePDFViewPager.getAdapter().getCount())); // remote url
            }
            pageCounter.setVisibility(View.VISIBLE);
        }
    }

    private void setPDFFromWebURL(String fileURL) {
        // The progress dialog stays up until the download listener reports success or failure. On
        // failure the remote pager is never given an adapter or added to the layout.
        ProgressDialog progress = SCMUtils.showProgressDialog(PDFViewAct.this);
        remotePDFViewPager = new RemotePDFViewPager(PDFViewAct.this, fileURL, new DownloadFile.Listener() {
            @Override
            public void onFailure(Exception e) {
                SCMUtils.printLog(TAG, "onFailure");
                SCMUtils.dismissProgressDialog(progress);
            }

            @Override
            public void onSuccess(String url, String filePath) {
                SCMUtils.printLog(TAG, "onSuccess " + url + " " + filePath);
                onDownloadSuccess(filePath);
                SCMUtils.dismissProgressDialog(progress);
            }

            @Override
            public void onProgressUpdate(int progress, int total) {
                SCMUtils.printLog(TAG, "onProgressUpdate " + progress + " " + total);
            }
        });
        remotePDFViewPager.addOnPageChangeListener(pageChangeListener);
    }
}

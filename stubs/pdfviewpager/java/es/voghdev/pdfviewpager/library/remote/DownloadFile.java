/*
 * Stand-in for Android-PdfViewPager's DownloadFile (es.voghdev.pdfviewpager:library), which the
 * registry does not serve: the listener of a PDF download.
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}

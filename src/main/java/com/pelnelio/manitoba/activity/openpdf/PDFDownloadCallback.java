/*
 * PDFOperation tasks call onDownloadDone from onPostExecute; downloadPDFContent passes null when
 * any step throws.
 */
package com.pelnelio.manitoba.activity.openpdf;

public interface PDFDownloadCallback {
    void onDownloadDone(PDFDownloadContentResponse contentResponse);
}

package com.pelnelio.manitoba.utilities;

/**
 * Bill PDF opening. A screen that can show a bill PDF inside itself implements
 * PreLolloyPopListener.
 */
public class DownloadPdfUtility {

    public interface PreLolloyPopListener {
        void openpdf(boolean paperlessBilling);
    }
}

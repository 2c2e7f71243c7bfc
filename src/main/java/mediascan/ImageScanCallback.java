package mediascan;

/**
 * Told when the media scanner has taken in a saved image: whether it worked and the file's path.
 */
public interface ImageScanCallback {
    void onImageScanned(boolean isScanned, String path);
}

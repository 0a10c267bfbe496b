/*
 * Receives the scan outcome from ImageScanner: code 0 with a directory, or 1 with null.
 */
package imagescan;

import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageDirectory;

public interface ScanCallback {
    void onScanResult(int result, ImageDirectory imageDirectory);
}

/*
 * Callbacks for one image load, keyed by its URI: its start, its failure with the exception, and
 * its completion with the decoded Bitmap.
 */
package app.glide;

import android.graphics.Bitmap;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri);

    boolean onLoadingFailed(String imageUri, Exception exception);

    boolean onLoadingComplete(String imageUri, Bitmap bitmap);
}

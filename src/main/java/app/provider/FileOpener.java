/*
 * Opens a Uri as a ParcelFileDescriptor; implementations may throw any Exception.
 */
package app.provider;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

public interface FileOpener {
    ParcelFileDescriptor openFile(Uri uri, String s) throws Exception;
}

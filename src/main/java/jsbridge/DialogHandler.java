/*
 * Declares the callbacks through which a host drives one bound Android Dialog and attaches
 * download information to it.
 */
package jsbridge;

import android.app.Dialog;

import app.download.DownloadInfo;

public interface DialogHandler {
    void showMessage(String message);

    void dismiss();

    void attach(DownloadInfo downloadInfo);

    void bindDialog(Dialog dialog);

    void onShown();
}

package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import appcontext.AppContextHolder;

/**
 * Puts text a web page hands over on the system clipboard.
 */
public class ClipboardUtil {

    public static void copyText(String text) {
        Context context = AppContextHolder.getContext();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}

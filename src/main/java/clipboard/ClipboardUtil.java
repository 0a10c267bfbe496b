package clipboard;

import appcontext.AppContextHolder;

/**
 * Puts text a web page hands over on the system clipboard (the web kit's clipboard helper, with
 * the app's context).
 */
public class ClipboardUtil {

    public static void copyText(String text) {
        com.heytap.webpro.tbl.utils.ClipboardUtil.setClipboardText(AppContextHolder.getContext(), text);
    }
}

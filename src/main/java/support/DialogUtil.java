package support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oplus.play.core.util.NetworkUtils;

/**
 * Helps the game toolbar's menu dialog open over a full-screen game: a dialog that takes focus
 * brings the hidden system bars back, so over such a game it is shown unfocusable first and takes
 * the game's system-bar flags before it gets focus back.
 */
public final class DialogUtil {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    private DialogUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * True unless the context is an activity whose window hides the system bars.
     */
    public static boolean canShowDirectly(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return true;
        }
        int visibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
        return (visibility & IMMERSIVE_FLAGS) == 0;
    }

    public static void prepareWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Gives the dialog's window the system-bar flags of the activity it was opened from.
     */
    public static void adjustDialog(Dialog dialog) {
        Activity owner = dialog.getOwnerActivity();
        if (owner == null && dialog.getContext() instanceof Activity) {
            owner = (Activity) dialog.getContext();
        }
        if (owner == null || owner.getWindow() == null || dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().getDecorView().setSystemUiVisibility(owner.getWindow().getDecorView().getSystemUiVisibility());
    }

    public static void restoreWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}

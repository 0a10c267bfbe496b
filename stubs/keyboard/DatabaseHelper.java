// Stands in for the vendor keyboard-panel library's keyboard watcher (its fork of KeyboardUtil),
// on the registry's cn.dreamtobe.kpswitch KeyboardUtil.
package keyboard;

import android.app.Activity;
import android.view.ViewTreeObserver;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public final class DatabaseHelper {

    private DatabaseHelper() {
    }

    /**
     * Watches the activity's keyboard: the panel takes the keyboard's height and the listener
     * hears when the keyboard shows or hides.
     */
    public static CardListResult create(Activity activity, IPanelHeightTarget panel,
                                        KeyboardUtil.OnKeyboardShowingListener listener) {
        return new CardListResult(activity, KeyboardUtil.attach(activity, panel, listener));
    }

    /** One activity's keyboard watch. */
    public static final class CardListResult {
        private final Activity activity;
        private final ViewTreeObserver.OnGlobalLayoutListener listener;

        CardListResult(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        void detach() {
            KeyboardUtil.detach(activity, listener);
        }
    }
}

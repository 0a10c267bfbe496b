package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touch listener for a list under a text field: a touch on the list hides the soft keyboard (and
 * runs the callback, if one is given), and the touch goes on to the list.
 */
public class HideKeyboardTouchListener implements View.OnTouchListener {
    private final View view;
    private final Runnable onHide;

    private HideKeyboardTouchListener(View view, Runnable onHide) {
        this.view = view;
        this.onHide = onHide;
    }

    public static HideKeyboardTouchListener create(View view, Runnable onHide) {
        return new HideKeyboardTouchListener(view, onHide);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0) && onHide != null) {
                onHide.run();
            }
        }
        return false;
    }
}

package ui.popup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.R;

/**
 * A bubble popup holding one text view. Subclasses fill the text (getContentTextView), size the
 * window to it (applyContentLayout) and show it next to an anchor view (showAtAnchor).
 */
public class BasePopup extends PopupWindow {
    /** showAtAnchor direction: the bubble sits below the anchor; any other value puts it above. */
    public static final int DIRECTION_BELOW = 128;
    public static final int TYPE_TEXT = 1;
    /** How long a shown bubble stays before the action given to postAfterShow runs. */
    static final long AFTER_SHOW_DELAY_MILLIS = 5000;

    private final TextView contentTextView;
    private Runnable afterShowAction;

    /**
     * @param type kind of bubble; TYPE_TEXT (a text bubble) is the one there is
     */
    public BasePopup(Context context, int type) {
        super((View) null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (context == null) {
            contentTextView = null;
            return;
        }
        contentTextView = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        contentTextView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.tooltip_background));
        background.setCornerRadius(padding);
        contentTextView.setBackground(background);
        setContentView(contentTextView);
    }

    /** The bubble's text view; null when the popup was made without a context. */
    public TextView getContentTextView() {
        return contentTextView;
    }

    /** Outside taps close the bubble when true. */
    public void setOutsideTouchDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setTouchable(true);
    }

    /** The action runs once, a while after the bubble has been shown (e.g. to close it again). */
    public void postAfterShow(Runnable action) {
        afterShowAction = action;
    }

    /** Sets the text and sizes the window to it, no wider than the screen. */
    public void applyContentLayout(CharSequence text) {
        if (contentTextView == null) {
            return;
        }
        contentTextView.setText(text);
        int screenWidth = contentTextView.getResources().getDisplayMetrics().widthPixels;
        contentTextView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setWidth(contentTextView.getMeasuredWidth());
        setHeight(contentTextView.getMeasuredHeight());
    }

    /**
     * Shows the bubble below the anchor (direction DIRECTION_BELOW) or above it; centred on the
     * anchor when centerOnAnchor, else aligned with its start; then moved by the offsets.
     */
    public void showAtAnchor(View anchor, int direction, boolean centerOnAnchor, int offsetX, int offsetY) {
        if (anchor == null || contentTextView == null || anchor.getWindowToken() == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + offsetX;
        if (centerOnAnchor) {
            x += (anchor.getWidth() - getWidth()) / 2;
        }
        int y = direction == DIRECTION_BELOW
                ? location[1] + anchor.getHeight() + offsetY
                : location[1] - getHeight() + offsetY;
        showAtLocation(anchor, Gravity.TOP | Gravity.START, Math.max(0, x), Math.max(0, y));
        if (afterShowAction != null) {
            Runnable action = afterShowAction;
            contentTextView.postDelayed(() -> {
                if (isShowing()) {
                    action.run();
                }
            }, AFTER_SHOW_DELAY_MILLIS);
        }
    }

    /** Closes the window itself, bypassing what a subclass adds to dismiss(). */
    public void dismissPopup() {
        super.dismiss();
    }
}

package popup;

import android.content.Context;
import android.view.View;

import ui.popup.BasePopup;

/**
 * A text bubble pointing at a view (e.g. the install page's hint under its hide button): set the
 * text, then show it below the anchor; it closes on an outside tap or by itself a while later.
 */
public class TipsPopup extends BasePopup {

    public TipsPopup(Context context) {
        super(context, TYPE_TEXT);
        setOutsideTouchDismiss(true);
        postAfterShow(this::dismiss);
    }

    public void setTipsText(CharSequence text) {
        applyContentLayout(text);
    }

    /** Shows the bubble below the anchor, centred on it. */
    public void show(View anchor) {
        showAtAnchor(anchor, DIRECTION_BELOW, true, 0, 0);
    }
}

package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.nearme.play.card.impl.view.QgMarqueeTextView;

/**
 * The marquee text view of the welfare task guide and the daily task card: the card library's
 * QgMarqueeTextView.
 */
public class MarqueeTextView extends QgMarqueeTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.nearme.play.common.widget.cardview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * What a card view hands to its CardViewImpl: its background, its edge padding (a side set to
 * Integer.MIN_VALUE takes the shadow's padding), its padding and minimum size.
 */
interface CardViewHost {

    void setCardBackground(Drawable drawable);

    Drawable getCardBackground();

    Rect getCardAndViewEdgePadding();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setMinWidthHeightInternal(int width, int height);

    boolean getPreventCornerOverlap();
}

// Stands in for the vendor UI library's card-list row (com.garberex.appcompat), which no registry
// serves: here a vertical LinearLayout. setPositionInGroup gives the row the card's corners for its
// place in the group: 1 first (top corners round), 2 middle (square), 3 last (bottom corners round),
// 4 alone (all round).
package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUICardListSelectedItemLayout extends LinearLayout {
    private static final float RADIUS_DP = 16f;

    public COUICardListSelectedItemLayout(Context context) {
        this(context, null);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setPositionInGroup(int position) {
        float r = RADIUS_DP * getResources().getDisplayMetrics().density;
        float top = position == 1 || position == 4 ? r : 0f;
        float bottom = position == 3 || position == 4 ? r : 0f;
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        setBackground(card);
    }
}

// Stands in for the vendor UI library's COUICardView (com.garberex.appcompat), which no registry
// serves: a rounded card, here AndroidX's CardView (radius, background, elevation).
package com.garberex.appcompat.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class COUICardView extends CardView {
    public COUICardView(Context context) {
        super(context);
    }

    public COUICardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.nearme.play.common.widget.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;

/**
 * Draws a card view's rounded, shadowed background and sizes the padding and minimum size around
 * it.
 */
interface CardViewImpl {

    void initStatic();

    void initialize(CardViewHost host, Context context, ColorStateList backgroundColor, float radius,
                    float elevation, float maxElevation, int edgeColor, int edgeWidth,
                    Rect cardAndViewEdgePadding, int shadowStartColor, int shadowEndColor);

    void setRadius(CardViewHost host, float radius);

    float getRadius(CardViewHost host);

    void setElevation(CardViewHost host, float elevation);

    float getElevation(CardViewHost host);

    void setMaxElevation(CardViewHost host, float maxElevation);

    float getMaxElevation(CardViewHost host);

    float getMinWidth(CardViewHost host);

    float getMinHeight(CardViewHost host);

    void updatePadding(CardViewHost host);

    void onCompatPaddingChanged(CardViewHost host);

    void onPreventCornerOverlapChanged(CardViewHost host);

    void setBackgroundColor(CardViewHost host, ColorStateList color);

    ColorStateList getBackgroundColor(CardViewHost host);

    void setEdgeColor(CardViewHost host, int color);

    void setEdgeWidth(CardViewHost host, int width);

    int[] getShadowColors(CardViewHost host);
}

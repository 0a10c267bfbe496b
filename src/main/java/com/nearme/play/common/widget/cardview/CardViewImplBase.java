package com.nearme.play.common.widget.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;

/**
 * The card background is a {@link CardShadowDrawable}; the view's padding leaves room for its
 * shadow (and, when corners must not overlap the content, for the rounded corners).
 */
class CardViewImplBase implements CardViewImpl {

    @Override
    public void initStatic() {
        // the shadow drawable keeps no shared state to set up
    }

    @Override
    public void initialize(CardViewHost host, Context context, ColorStateList backgroundColor, float radius,
                           float elevation, float maxElevation, int edgeColor, int edgeWidth,
                           Rect cardAndViewEdgePadding, int shadowStartColor, int shadowEndColor) {
        CardShadowDrawable background = new CardShadowDrawable(backgroundColor, radius, elevation, maxElevation,
                edgeColor, edgeWidth, shadowStartColor, shadowEndColor);
        background.setAddPaddingForCorners(host.getPreventCornerOverlap());
        host.setCardBackground(background);
        updatePadding(host);
    }

    private CardShadowDrawable shadow(CardViewHost host) {
        return (CardShadowDrawable) host.getCardBackground();
    }

    @Override
    public void setRadius(CardViewHost host, float radius) {
        shadow(host).setCornerRadius(radius);
        updatePadding(host);
    }

    @Override
    public float getRadius(CardViewHost host) {
        return shadow(host).getCornerRadius();
    }

    @Override
    public void setElevation(CardViewHost host, float elevation) {
        shadow(host).setShadowSize(elevation);
    }

    @Override
    public float getElevation(CardViewHost host) {
        return shadow(host).getShadowSize();
    }

    @Override
    public void setMaxElevation(CardViewHost host, float maxElevation) {
        shadow(host).setMaxShadowSize(maxElevation);
        updatePadding(host);
    }

    @Override
    public float getMaxElevation(CardViewHost host) {
        return shadow(host).getMaxShadowSize();
    }

    @Override
    public float getMinWidth(CardViewHost host) {
        return shadow(host).getMinWidth();
    }

    @Override
    public float getMinHeight(CardViewHost host) {
        return shadow(host).getMinHeight();
    }

    @Override
    public void updatePadding(CardViewHost host) {
        Rect shadowPadding = new Rect();
        shadow(host).getMaxShadowAndCornerPadding(shadowPadding);
        host.setMinWidthHeightInternal((int) Math.ceil(getMinWidth(host)), (int) Math.ceil(getMinHeight(host)));
        host.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
    }

    @Override
    public void onCompatPaddingChanged(CardViewHost host) {
        // the shadow is always drawn inside the view's bounds, so its padding is always there
    }

    @Override
    public void onPreventCornerOverlapChanged(CardViewHost host) {
        shadow(host).setAddPaddingForCorners(host.getPreventCornerOverlap());
        updatePadding(host);
    }

    @Override
    public void setBackgroundColor(CardViewHost host, ColorStateList color) {
        shadow(host).setColor(color);
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHost host) {
        return shadow(host).getColor();
    }

    @Override
    public void setEdgeColor(CardViewHost host, int color) {
        shadow(host).setEdgeColor(color);
    }

    @Override
    public void setEdgeWidth(CardViewHost host, int width) {
        shadow(host).setEdgeWidth(width);
    }

    @Override
    public int[] getShadowColors(CardViewHost host) {
        return shadow(host).getShadowColors();
    }
}

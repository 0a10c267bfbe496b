package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.cardView.COUIShadowCardView;

/**
 * 带阴影的卡片容器
 * Corner and shadow changes made between beginUpdate and endUpdate are applied once, at
 * endUpdate, instead of rebuilding the card outline on every setter while a card binds.
 */
public class QgShadowCardView extends COUIShadowCardView {
    private boolean updating = false;
    private boolean shapeChanged = false;

    public QgShadowCardView(Context context) {
        super(context);
    }

    public QgShadowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgShadowCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void beginUpdate() {
        updating = true;
    }

    public void endUpdate() {
        updating = false;
        if (shapeChanged) {
            shapeChanged = false;
            super.onShapeChanged();
        }
    }

    /**
     * Called when the holder is recycled: drops an update left open so that the next bind
     * redraws at once.
     */
    public void release() {
        updating = false;
        shapeChanged = false;
        clearAnimation();
    }

    @Override
    protected void onShapeChanged() {
        if (updating) {
            shapeChanged = true;
            return;
        }
        super.onShapeChanged();
    }
}

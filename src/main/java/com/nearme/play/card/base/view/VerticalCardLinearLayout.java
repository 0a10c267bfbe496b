package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 卡片内部有多个子卡片，子卡片自上而下排列
 */
public class VerticalCardLinearLayout extends CardLinearLayout {

    public VerticalCardLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalCardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

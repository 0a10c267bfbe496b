package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 通用 ViewPager 组件
 */
public class QgViewPager extends ViewPager {

    public QgViewPager(Context context) {
        super(context);
    }

    public QgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

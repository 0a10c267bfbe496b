package com.oplus.play.standalone.uiwidget;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 通用 PagerAdapter 组件: the adapter base of the app's pagers (QgViewPager and the card pagers).
 */
public abstract class QgPagerAdapter extends PagerAdapter {
}

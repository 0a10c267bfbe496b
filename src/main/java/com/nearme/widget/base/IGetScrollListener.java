package com.nearme.widget.base;

import android.view.View;
import android.widget.AbsListView;

/**
 * A list that hands out the scroll listeners set on it, so that a behavior can chain to them.
 */
public interface IGetScrollListener {

    View.OnScrollChangeListener getOnScrollChangeListener();

    AbsListView.OnScrollListener getOnScrollListener();
}

package com.nearme.widget.base;

/**
 * A scrolling view that keeps a flag telling whether it is being scrolled.
 */
public interface IScroll {

    boolean getScrolling();

    void setScrolling(boolean isScrolling);
}

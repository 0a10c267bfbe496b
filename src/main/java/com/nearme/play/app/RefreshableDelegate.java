package com.nearme.play.app;

/**
 * A delegate that can reload what it set up, asked to by AppChina.refreshDelegate.
 */
public interface RefreshableDelegate extends BaseDelegate {

    void refresh();
}

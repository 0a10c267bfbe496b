package com.nearme.play.account.auth;

import android.view.View;

/**
 * 链接点击事件回调。
 */
public interface LinkClickListener {
    /**
     * 链接被点击。
     * @param widget 被点击的View。
     * @param url 点击事件中的URL值。
     */
    void onLinkClick(View widget, String url);
}

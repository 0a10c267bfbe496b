package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

/**
 * Stands in for the captcha SDK's listener: hears each captcha event with its data (on success
 * the "token").
 */
public interface DXCaptchaListener {
    void handleEvent(WebView view, DXCaptchaEvent event, Map<String, Object> data);
}

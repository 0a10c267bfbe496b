package com.dx.mobile.captcha;

/**
 * Stands in for the captcha SDK's event type (the SDK is not in the tree): what a captcha view
 * reports to its listener.
 */
public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL,
    DXCAPTCHA_ERROR
}

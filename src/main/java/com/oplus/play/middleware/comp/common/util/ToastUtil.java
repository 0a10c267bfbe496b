package com.oplus.play.middleware.comp.common.util;

import com.oplus.play.middleware.comp.common.app.BaseApp;

import toast.ToastHelper;

/**
 * 全局短提示：以应用的上下文显示，可在任意线程调用。
 */
public class ToastUtil {

    public static void show(int resId) {
        ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(resId);
    }

    public static void show(String text) {
        ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(text);
    }
}

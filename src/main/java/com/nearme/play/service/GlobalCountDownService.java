/*
 * Android Service whose only shown work is logging its creation; onBind returns null, so the
 * service can be started but no client can bind to it.
 */
package com.nearme.play.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import logging.LogUtil;

/**
 * 全局倒计时service
 */

public class GlobalCountDownService extends Service {
    public static final String TAG = GlobalCountDownService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.b(TAG, "onCreate");
    }
}

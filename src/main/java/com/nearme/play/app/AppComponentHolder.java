package com.nearme.play.app;

import android.content.Context;

import com.nearme.CokaService;

/**
 * Sets up the process's component registry (CokaService) with the application context, once:
 * a later call, in whatever mode, keeps the first mode.
 */
public class AppComponentHolder implements AppComponents {

    private String mode;

    @Override
    public void initComponent(Context applicationContext, String mode) {
        if (this.mode != null) {
            return;
        }
        this.mode = mode;
        CokaService.getInstance(applicationContext.getApplicationContext());
    }
}

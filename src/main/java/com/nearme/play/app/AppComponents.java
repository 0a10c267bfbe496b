package com.nearme.play.app;

import android.content.Context;

/**
 * The app's components, set up once for the process mode ("main" or "sub").
 */
public interface AppComponents {

    void initComponent(Context applicationContext, String mode);
}

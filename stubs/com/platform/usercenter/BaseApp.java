package com.platform.usercenter;

import android.content.Context;

/**
 * Stands in for the account SDK's application holder (com.platform.usercenter.BaseApp): keeps the
 * application context the SDK was started with, for its helpers that take no context of their own.
 */
public class BaseApp {

    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }
}

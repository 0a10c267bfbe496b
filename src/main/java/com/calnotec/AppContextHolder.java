/*
 * Keeps the application Context derived from a given Context, with public tag, enabled and
 * shared-instance fields.
 */
package com.calnotec;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

public class AppContextHolder
{
    public String TAG = null;
    public Context context;
    public boolean enabled = false;
    public static volatile AppContextHolder instance = null;

    public AppContextHolder(Context context)
    {
        TraceWeaver.i(13390);
        // The application Context outlives any Activity passed in.
        this.context = context.getApplicationContext();
        TraceWeaver.o(13390);
    }
}

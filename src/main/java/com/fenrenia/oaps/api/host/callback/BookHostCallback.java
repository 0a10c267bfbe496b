/*
 * Turns the generic callback into a boolean answer: a "bcb" extra equal to 1 means success, and
 * anything else, including a null bundle, means failure. After onResponse runs, it asks the
 * provider at this app's "oaps_" authority to delete the registration named by the bundle's
 * "ckey".
 */
package com.fenrenia.oaps.api.host.callback;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BookHostCallback extends IHostCallback {
    public abstract void onResponse(boolean success);

    public BookHostCallback() {
        TraceWeaver.i(35603);
        TraceWeaver.o(35603);
    }

    @Override
    public final void callback(Context context, Bundle bundle) {
        TraceWeaver.i(35608);
        // getInt returns 0 when "bcb" is absent, which counts as failure.
        if (bundle != null && bundle.getInt("bcb") == 1) {
            onResponse(true);
            releaseClient(context, bundle);
            TraceWeaver.o(35608);
            return;
        }
        onResponse(false);
        releaseClient(context, bundle);
        TraceWeaver.o(35608);
    }

    private void releaseClient(Context context, Bundle bundle) {
        TraceWeaver.i(35613);
        ContentProviderClient providerClient = null;
        try {
            if (bundle != null) {
                if (!TextUtils.isEmpty(bundle.getString("ckey"))) {
                    // The same bundle is sent as the delete extras, so the receiving provider
                    // finds the ckey there.
                    Uri providerUri = Uri.parse("content://oaps_" + context.getPackageName());
                    // This returns null when no provider matches. The following call then throws,
                    // and the catch below absorbs it.
                    providerClient = context.getContentResolver().acquireUnstableContentProviderClient(providerUri);
                    providerClient.call("delete", null, bundle);
                }
            }
        } catch (Throwable e) {
            // Failures of the remote call are ignored
        } finally {
            if (providerClient != null) {
                // ContentProviderClient.close exists only from API 24, and release is used on
                // earlier versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    providerClient.close();
                } else {
                    providerClient.release();
                }
            }
            TraceWeaver.o(35613);
        }
    }
}

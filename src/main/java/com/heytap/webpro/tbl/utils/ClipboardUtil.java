/*
 * Copies a string to the system clipboard as an unlabeled plain-text clip, using the
 * ClipboardManager service looked up from the Context the caller passes in.
 */
package com.heytap.webpro.tbl.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

public class ClipboardUtil {
    public ClipboardUtil() {
        TraceWeaver.i(46885);
        TraceWeaver.o(46885);
    }

    public static void setClipboardText(Context context, String text) {
        TraceWeaver.i(46887);
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
        TraceWeaver.o(46887);
    }
}

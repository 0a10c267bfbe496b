package com.oplus.nearx.track.internal.storage.sp

import android.content.Context

/**
 * The preferences file of this process alone (single-process mode).
 */
internal class SharePreferenceProcessImpl(context: Context, name: String) :
    SharedPreferencesStore(context.getSharedPreferences(name, Context.MODE_PRIVATE))

package com.oplus.nearx.track.internal.storage.sp

import android.content.Context

/**
 * A preferences file shared by all the app's processes: every read and write goes through
 * [MultiProcessSharedPreferencesProvider].
 */
internal class PreferenceImpl(context: Context, name: String) :
    SharedPreferencesStore(MultiProcessSharedPreferences(context, name, Context.MODE_PRIVATE))

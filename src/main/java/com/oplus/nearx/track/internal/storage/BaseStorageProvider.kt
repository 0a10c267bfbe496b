/*
 * Base ContentProvider that sets up GlobalConfigHelper when the provider is created, if nothing
 * has initialized it yet.
 */
package com.oplus.nearx.track.internal.storage

import android.content.ContentProvider
import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

internal abstract class BaseStorageProvider : ContentProvider() {

	override fun onCreate(): Boolean {
		TraceWeaver.i(43638)
		context?.let {
			if (!GlobalConfigHelper.isInitialized()) {
				// Uses the application context, and falls back to the provider's own context when
				// that is null.
				it.applicationContext?.apply {
					GlobalConfigHelper.init(this)
				} ?: GlobalConfigHelper.init(it)
			}
		}
		TraceWeaver.o(43638)
		return true
	}
}

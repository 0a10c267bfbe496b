/*
 * Implements the cloud config library's Logger2.Printer so that its i, w, e, v and d calls go to
 * the logger taken from TrackEnvironment, each call wrapped in runIfEnabled.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import logging.Logger2

/**
 * Forwards cloud config log output to the track SDK logger.
 */
internal class CloudConfigLogHook : Logger2.Printer {
    override fun i(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        runIfEnabled {
            // The logger is fetched inside the block on every call rather than cached, so
            // whichever logger TrackEnvironment holds at that moment gets the message.
            TrackEnvironment.getLogger().i(tag, format, error, obj)
        }
        // True is returned unconditionally, even when runIfEnabled skips the block.
        return true
    }

    override fun w(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        runIfEnabled {
            TrackEnvironment.getLogger().w(tag, format, error, obj)
        }
        return true
    }

    override fun e(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        // Errors take the same path, so the Throwable reaches the logger only when the block runs.
        runIfEnabled {
            TrackEnvironment.getLogger().e(tag, format, error, obj)
        }
        return true
    }

    override fun v(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        runIfEnabled {
            TrackEnvironment.getLogger().v(tag, format, error, obj)
        }
        return true
    }

    override fun d(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        runIfEnabled {
            TrackEnvironment.getLogger().d(tag, format, error, obj)
        }
        return true
    }

}

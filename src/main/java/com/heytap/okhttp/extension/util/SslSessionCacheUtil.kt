/*
 * Tunes TLS client session caching on an SSLContext or an OpenSSLContextImpl. Once its input is
 * non-null, each method sets the session cache size to 800 and a timeout, then tries to attach a
 * persistent cache. The first two methods use the platform SSLSessionCache, installed by
 * reflection only below API 28. configureSessionContext instead takes the strategy, cache
 * directory and timeout from HeyConfig. Failures while attaching a cache or strategy are
 * swallowed, so the in-memory settings still apply.
 */
package com.heytap.okhttp.extension.util

import android.net.SSLSessionCache
import android.os.Build
import com.heytap.conscrypt.Strategy
import com.heytap.okhttp.extension.HeyConfig
import com.dalreren.perftest.trace.TraceWeaver
import java.io.File
import java.io.IOException
import javax.net.ssl.SSLContext
import org.oconscrypt.ClientSessionContext
import org.oconscrypt.FileClientSessionCache
import org.oconscrypt.OpenSSLContextImpl
import org.oconscrypt.SSLClientSessionCache

internal object SslSessionCacheUtil {

    init {
        TraceWeaver.i(26822)
        TraceWeaver.o(26822)
    }

    fun installSessionCache(
        sslSessionCache: SSLSessionCache?,
        sslContextSpiImpl: SSLContext
    ) {
        TraceWeaver.i(26825)
        if (sslSessionCache == null) {
            TraceWeaver.o(26825)
            return
        }

        sslContextSpiImpl.clientSessionContext.sessionCacheSize = 800
        // 604800 seconds is seven days, in the unit SSLSessionContext uses for timeouts.
        sslContextSpiImpl.clientSessionContext.sessionTimeout = 604800
        // From API 28 on, only the size and timeout above take effect. Below it, the static
        // install method is looked up by reflection and any error is ignored.
        if (Build.VERSION.SDK_INT < 28) {
            try {
                SSLSessionCache::class.java.getMethod(
                    "install",
                    SSLSessionCache::class.java, SSLContext::class.java
                ).invoke(null, sslSessionCache, sslContextSpiImpl)
            } catch (ignored: Throwable) {
            }
        }
        TraceWeaver.o(26825)
    }

    fun installFileSessionCache(cacheDir: File?, sslContextSpiImpl: SSLContext) {
        TraceWeaver.i(26836)
        if (cacheDir == null) {
            TraceWeaver.o(26836)
            return
        }

        sslContextSpiImpl.clientSessionContext.sessionCacheSize = 800
        sslContextSpiImpl.clientSessionContext.sessionTimeout = 604800
        if (Build.VERSION.SDK_INT < 28) {
            try {
                // The cache is built from cacheDir inside the try, so a constructor failure is
                // swallowed like a failed install.
                SSLSessionCache(cacheDir).apply {
                    SSLSessionCache::class.java.getMethod(
                        "install",
                        SSLSessionCache::class.java, SSLContext::class.java
                    ).invoke(null, this, sslContextSpiImpl)
                }
            } catch (ignored: Throwable) {
            }
        }

        TraceWeaver.o(26836)
    }

    fun configureSessionContext(config: HeyConfig?, sslContextSpi: OpenSSLContextImpl) {
        TraceWeaver.i(26852)
        config?.run {
            val strategy: Int = sslStrategy
            val sessionCachePath: File? = sslSessionCachePath
            var sslClientSessionCache: SSLClientSessionCache? = null
            // If usingDirectory throws, sslClientSessionCache stays null and only the in-memory
            // settings and strategy apply.
            if (null != sessionCachePath) {
                try {
                    sslClientSessionCache =
                        FileClientSessionCache.usingDirectory(sessionCachePath)
                } catch (ingored: IOException) {
                }
            }
            val sessionContext = sslContextSpi.engineGetClientSessionContext()
            sessionContext?.run {
                sessionCacheSize = 800
                // Unlike the other two methods, the timeout comes from sessionTimeoutSecond rather
                // than the fixed 604800.
                sessionTimeout = sessionTimeoutSecond
                // Strategy and persistent cache apply only to a ClientSessionContext; other
                // contexts keep just size and timeout.
                if (this is ClientSessionContext) {
                    try {
                        // Only strategy 1 selects OPEN; every other value selects
                        // GOOGLE_RECOMMEND.
                        if (strategy == 1) {
                            setStrategy(Strategy.OPEN)
                        } else {
                            setStrategy(Strategy.GOOGLE_RECOMMEND)
                        }
                    } catch (e: Throwable) {
                    }
                    if (sslClientSessionCache != null) {
                        setPersistentCache(sslClientSessionCache)
                    }
                }
            }
        }
        TraceWeaver.o(26852)
    }

}

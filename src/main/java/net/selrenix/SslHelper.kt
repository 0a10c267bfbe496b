package net.selrenix

import android.net.SSLCertificateSocketFactory
import android.net.SSLSessionCache
import java.security.KeyStore
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for the track uploads: the platform's default trust manager, and socket factories that use
 * it with a session cache so repeated uploads can resume their TLS sessions.
 */
object SslHelper {
    private const val HANDSHAKE_TIMEOUT_MS = 30_000

    /** The platform's default X.509 trust manager, or null when it cannot be had. */
    fun getTrustManager(): X509TrustManager? = try {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    } catch (e: Exception) {
        null
    }

    /** A socket factory trusting through trustManager, caching sessions in cache when given. */
    @Suppress("DEPRECATION")
    fun createSocketFactory(trustManager: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? = try {
        (SSLCertificateSocketFactory.getDefault(HANDSHAKE_TIMEOUT_MS, cache) as SSLCertificateSocketFactory).apply {
            setTrustManagers(arrayOf(trustManager))
        }
    } catch (e: Exception) {
        null
    }
}

package net.selrenix

import android.content.Context
import android.net.SSLCertificateSocketFactory
import android.net.SSLSessionCache
import com.heytap.okhttp.extension.HeyConfig
import java.security.KeyStore
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for the track uploads: the platform's default trust manager, and socket factories that use
 * it with a session cache so repeated uploads can resume their TLS sessions.
 */
class SslHelper private constructor() {

    /** The http SDK's settings for the upload client's TLS (the SDK's defaults for the app's context). */
    fun sslConfig(context: Context): HeyConfig = HeyConfig.Builder().build(context)

    /** The platform's default X.509 trust manager, or null when it cannot be had. */
    fun trustManager(): X509TrustManager? = try {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    } catch (e: Exception) {
        null
    }

    /** A socket factory trusting through trustManager, caching sessions in cache when given. */
    @Suppress("DEPRECATION")
    fun socketFactory(trustManager: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? = try {
        (SSLCertificateSocketFactory.getDefault(HANDSHAKE_TIMEOUT_MS, cache) as SSLCertificateSocketFactory).apply {
            setTrustManagers(arrayOf(trustManager))
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        private const val HANDSHAKE_TIMEOUT_MS = 30_000

        val instance = SslHelper()
    }
}

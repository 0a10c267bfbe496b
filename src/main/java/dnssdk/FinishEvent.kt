package dnssdk

/**
 * The http dns SDK's check that it can serve lookups: the tracking upload client installs its
 * http-dns resolver only when check() passes, that is when the SDK's DnsService is in the app.
 */
class FinishEvent private constructor() {

    /** Throws ClassNotFoundException when the http dns service is not in the app. */
    fun check() {
        Class.forName("com.heytap.httpdns.webkit.extension.api.DnsService")
    }

    companion object {
        val instance = FinishEvent()
    }
}

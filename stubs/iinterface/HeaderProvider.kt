package iinterface

/**
 * Stands in for the http SDK's request-header hook (also imported as api./platform.HeaderProvider):
 * the headers to add to a request for url.
 */
interface HeaderProvider {
    fun provideHeaders(url: String): Map<String, String>?
}

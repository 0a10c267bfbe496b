package iinterface

/**
 * Stands in for the http SDK's response-header hook (also imported as api.HeaderInjector): reads
 * what it needs from the headers of a response to url through headerGet.
 */
interface HeaderInjector {
    fun injectHeaders(url: String, headerGet: (String) -> String?)
}

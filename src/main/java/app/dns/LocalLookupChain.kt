package app.dns

/**
 * A chain that may ask for local resolution only: LocalDnsInterceptor then skips the rest of the
 * chain and resolves the host itself.
 */
interface LocalLookupChain : Interceptor.Chain2 {
    fun isLocalOnly(): Boolean
}

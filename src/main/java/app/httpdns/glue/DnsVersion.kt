package app.httpdns.glue

/**
 * 库版本字符串，登记到 [platform.SdkBootstrap] 并用作 `GSLB-OKHTTP` 请求头的值。
 */
object DnsVersion {
    /**
     * The getter returns the same literal on every read.
     */
    val version: String get() = "dns/3.12.12.343"
}

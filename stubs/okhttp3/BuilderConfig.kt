/*
 * Stands in for the vendor okhttp fork's OkHttpClient.Builder.config(HeyConfig), the hook through which
 * the fork's client takes the http SDK's settings. Stock okhttp 3.14.9 (this build's) has no such method,
 * and no fork behaviour is rebuilt here: like a call to it on stock okhttp, this throws NoSuchMethodError,
 * so its callers take the fallback they wrap it in.
 */
package okhttp3

import com.heytap.okhttp.extension.HeyConfig

@Suppress("UNUSED_PARAMETER")
fun OkHttpClient.Builder.config(config: HeyConfig): OkHttpClient.Builder =
    throw NoSuchMethodError("okhttp3.OkHttpClient\$Builder.config(HeyConfig) is the vendor fork's, not stock okhttp's")

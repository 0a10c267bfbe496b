package urlbuilder

import okhttp3.HttpUrl

/**
 * Stands in for the http SDK's UrlBuilder: a url with query parameters added, on okhttp's HttpUrl.
 */
class UrlBuilder private constructor(private val builder: HttpUrl.Builder) {

    fun addQueryParameter(name: String, value: String?): UrlBuilder = apply {
        builder.addQueryParameter(name, value)
    }

    fun build(): String = builder.build().toString()

    companion object {
        fun create(url: String): UrlBuilder = UrlBuilder(HttpUrl.get(url).newBuilder())
    }
}

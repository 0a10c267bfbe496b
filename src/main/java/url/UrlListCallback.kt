/*
 * Contract for delivering a URL list along with two optional network flags.
 */
package url

/**
 * Url地址列表回调接口
 */
interface UrlListCallback {

    fun deliverUrls(urlsList: List<String>, isChinaTelecomNet: Boolean?, isRltFlow: Boolean?)
}

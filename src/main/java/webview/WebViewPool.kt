package webview

import android.webkit.WebView

/**
 * The web views kept for reuse by the web pages; the main screen empties it (destroying each
 * view) when it goes away for good.
 */
object WebViewPool {
    private val views = ArrayDeque<WebView>()

    fun clear() {
        while (views.isNotEmpty()) {
            views.removeFirst().destroy()
        }
    }
}

package app.image

import android.widget.ImageView

/**
 * Loads the picture at [url] into this view, with the placeholder colour shown until it arrives.
 */
fun ImageView.loadImage(url: String?) {
    ColorImageLoader.displayWithColorPlaceholder(this, url)
}

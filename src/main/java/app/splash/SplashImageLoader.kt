package app.splash

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import appcontext.AppContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity
import imageloader.DisplayOptions
import imageloader.GlideImageLoader

/**
 * Loads the splash pictures ahead of showing them: each load blocks until the picture is there
 * (or failed, giving null), so it runs off the main thread.
 */
object SplashImageLoader {

    @JvmField
    val instance: SplashImageLoader = this

    private const val LOG_TAG = "splash_v1"

    /** The tag the splash screens log under. */
    fun getConfigValue(): String = LOG_TAG

    /** Sets up the image library before the first splash load. */
    fun initialize() {
        Glide.get(AppContextHolder.getContext())
    }

    /** The splash picture: a GifDrawable for a gif, else a Drawable; null without a url. */
    fun loadImage(loader: GlideImageLoader, options: DisplayOptions, url: String?, isGif: Boolean): Any? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return loader.loadImageSync(url, options, if (isGif) GifDrawable::class.java else Drawable::class.java)
    }

    /** The splash's logo as a Bitmap; null when it has none. */
    fun loadLogo(loader: GlideImageLoader, options: DisplayOptions, dto: SplashDataEntity): Any? {
        val logo = dto.logoPic
        if (logo.isNullOrEmpty()) {
            return null
        }
        return loader.loadImageSync(logo, options, Bitmap::class.java)
    }

    fun loadGifDrawable(loader: GlideImageLoader, options: DisplayOptions, url: String?, isGif: Boolean): Any? =
        loadImage(loader, options, url, isGif)
}

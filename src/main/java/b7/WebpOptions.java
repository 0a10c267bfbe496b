package b7;

import com.bumptech.glide.load.Option;

/**
 * Glide options read by the WebP decoders.
 */
public final class WebpOptions {

    /** How a WebP image is decoded, e.g. "dynamic_webp" for an animated one. */
    public static final Option<String> DECODE_TYPE = Option.memory("b7.WebpOptions.DECODE_TYPE");

    private WebpOptions() {
    }
}

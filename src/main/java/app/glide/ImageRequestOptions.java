package app.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options class ConfiguredRequestManager keeps: Glide's RequestOptions, copied into this
 * type when other options are set.
 */
public class ImageRequestOptions extends RequestOptions {
}

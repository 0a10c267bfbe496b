package com.platform.usercenter.support.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * What a banner asks of its image loader: the view each page's picture shows in.
 *
 * @param <T> the page's view type
 * @param <P> the picture's source type
 */
public interface ImageLoaderInterface<T extends View, P> {

    T createImageView(Context context);
}

/*
 * Base for banner image loaders: supplies a plain ImageView created from the given context and
 * leaves the rest of the loader interface to subclasses.
 */
package com.platform.usercenter.support.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * imageLoader基类
 */
public abstract class ImageLoader<P> implements ImageLoaderInterface<ImageView, P>{

    public ImageLoader(){
        TraceWeaver.i(23472);
        TraceWeaver.o(23472);
    }

    
    @Override
    public ImageView createImageView(Context context) {
        TraceWeaver.i(23475);
        ImageView imageView = new ImageView(context);
        TraceWeaver.o(23475);
        return imageView;
    }
}

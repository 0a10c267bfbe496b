package vo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.graphics.drawable.Drawable;

/**
 * The picker's image loader, on Glide.
 */
public class PickerRepositoryImpl implements ImageLoader {

    @Override
    public void load(Context context, ImageView imageView, Request request) {
        if (imageView == null || request == null || TextUtils.isEmpty(request.path)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(Uri.parse(request.path));
        if (request.width > 0 && request.height > 0) {
            builder = builder.override(request.width, request.height);
        }
        if (request.scaleType == ImageView.ScaleType.CENTER_CROP) {
            builder = builder.centerCrop();
        } else {
            builder = builder.fitCenter();
        }
        if (request.animate) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        } else {
            builder = builder.dontAnimate();
        }
        builder.into(imageView);
    }
}

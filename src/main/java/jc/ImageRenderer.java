package jc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import app.image.ColorImageLoader;

import snippet.ComponentBase;
import snippet.ImageData;

/**
 * Renders a preview image component as one image row as wide as the list; its height keeps the
 * image's width-to-height ratio when both are known.
 */
public class ImageRenderer {
    private final Context context;
    private final int renderMode;

    public ImageRenderer(Context context, int renderMode) {
        this.context = context;
        this.renderMode = renderMode;
    }

    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase component) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (component instanceof ImageData) {
            ImageData imageData = (ImageData) component;
            int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : renderMode;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (imageData.getWidth() > 0 && imageData.getHeight() > 0 && width > 0) {
                height = (int) ((long) width * imageData.getHeight() / imageData.getWidth());
            }
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ColorImageLoader.displayImageWithDrawable(imageView, imageData.getUrl(), new ColorDrawable(Color.LTGRAY));
        }
        return imageView;
    }
}

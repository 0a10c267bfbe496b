/*
 * Binds an image message. It sizes the row from the image's known width and height, chooses the
 * image source, loads it with a placeholder, shows a progress bar while the message is loading and
 * opens a full-screen viewer on tap. Messages whose owner equals DefaultLimits.getCapacity() use
 * the locally cached size string and file path; all others use the size parsed from the image URL
 * and the URL itself. bind and openImage repeat the same source-selection rules, so any change
 * must be made in both.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImageShowActivity;

import message.model.MessageDetails;

import app.chat.helper.ImageSizeUtil;

import app.content.DefaultLimits;

import app.platform.AppInfo2;

import app.image.ColorImageLoader;
import app.res3.DrawableRes2;
import app.res3.ViewIds;

public class IMMessageImageViewHolder extends IMMessageViewHolder {

    ImageView imageView;
    ImageView coverView;
    ProgressBar progressBar;

    public IMMessageImageViewHolder(View view, int type, IMMessageAdapter adapter) {
        super(view, type);
        TraceWeaver.i(91536);
        imageView = view.findViewById(ViewIds.IV_IMAGE);
        coverView = view.findViewById(ViewIds.ImageCover);
        progressBar = view.findViewById(ViewIds.PgLoading);
        TraceWeaver.o(91536);
    }

    @Override
    public void bind(int position, final MessageDetails msg, final ItemClickListener itemClickListener) {
        TraceWeaver.i(91542);
        super.bind(position, msg, itemClickListener);

        int[] imageSize = null;
        // Either source may be missing, which leaves imageSize null and both dimensions at 0.
        if (msg.getOwner() == DefaultLimits.getCapacity()) {
            //这里用本地数据缓存的高宽
            if (!TextUtils.isEmpty(msg.getImageSizeString())) {
                imageSize = ImageSizeUtil.parseSizeParams(msg.getImageSizeString());
            }
        } else {
            //从服务端返回的数据中取高宽
            if (msg.getImageUrl() != null) {
                imageSize = ImageSizeUtil.parseSizeFromUrl(msg.getImageUrl());
            }
        }
        int imageWidth = 0;
        int imageHeight = 0;

        if (imageSize != null) {
            imageWidth = imageSize[0];
            imageHeight = imageSize[1];
        }
        int displayHeight = ImageSizeUtil.calcImageHeight(getContext(), imageWidth, imageHeight);
        // The width keeps the aspect ratio at the computed height, multiplying before dividing:
        // 800x400 with a display height of 200 gives 400. If either dimension is 0, the width
        // wraps its content.
        int displayWidth = imageWidth != 0 && imageHeight != 0
                ? (imageWidth * displayHeight / imageHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
        setViewSize(itemView, displayWidth, displayHeight);

        String imageUrl;
        if (msg.getOwner() == DefaultLimits.getCapacity()) {
            // On overseas builds, a non-empty path has every occurrence of the old package name
            // replaced by the new one. Otherwise the stored value is used unchanged, even when it
            // is empty or null.
            if (AppInfo2.isOverseas() && !TextUtils.isEmpty(msg.getImagePath())) {
                if (msg.getImagePath().contains("com.nearme.play")) {
                    imageUrl = msg.getImagePath().replace("com.nearme.play", "com.oplus.play");
                } else {
                    imageUrl = msg.getImagePath();
                }
            } else {
                imageUrl = msg.getImagePath();
            }

        } else {
            if (AppInfo2.isOverseas() && !TextUtils.isEmpty(msg.getImageUrl())) {
                if (msg.getImageUrl().contains("com.nearme.play")) {
                    imageUrl = msg.getImageUrl().replace("com.nearme.play", "com.oplus.play");
                } else {
                    imageUrl = msg.getImageUrl();
                }
            } else {
                imageUrl = msg.getImageUrl();
            }
        }
        ColorImageLoader.displayImage(imageView, imageUrl, DrawableRes2.imagePlaceholder);

        // Set on every bind because a recycled row may still show the previous message's state.
        if (msg.isLoading()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // The listener captures this bind's message, so a recycled row opens its current image.
        getView().setOnClickListener(view -> openImage(msg, view));
        TraceWeaver.o(91542);
    }

    private void openImage(MessageDetails msg, View view) {
        String imageUrl;
        if (msg.getOwner() == DefaultLimits.getCapacity()) {
            if (AppInfo2.isOverseas() && !TextUtils.isEmpty(msg.getImagePath())) {
                if (msg.getImagePath().contains("com.nearme.play")) {
                    imageUrl = msg.getImagePath().replace("com.nearme.play", "com.oplus.play");
                } else {
                    imageUrl = msg.getImagePath();
                }
            } else {
                imageUrl = msg.getImagePath();
            }

        } else {
            if (AppInfo2.isOverseas() && !TextUtils.isEmpty(msg.getImageUrl())) {
                if (msg.getImageUrl().contains("com.nearme.play")) {
                    imageUrl = msg.getImageUrl().replace("com.nearme.play", "com.oplus.play");
                } else {
                    imageUrl = msg.getImageUrl();
                }
            } else {
                imageUrl = msg.getImageUrl();
            }
        }
        // The row's context must be an Activity; any other context makes this cast throw.
        Activity activity = (Activity) getView().getContext();
        ImageShowActivity.start(activity, imageView, imageUrl);
    }

    private void setViewSize(View view, int width, int height) {
        TraceWeaver.i(91582);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // New params are built only when the view has none; existing params are resized in place.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        TraceWeaver.o(91582);
    }
}

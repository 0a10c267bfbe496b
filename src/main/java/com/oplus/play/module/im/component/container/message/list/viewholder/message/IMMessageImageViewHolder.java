/*
 * Shows an image message sized to its picture and opens it full screen on tap. bind gets the
 * picture's width and height: a local size for the user's own messages and a remote size
 * otherwise. It asks ImageSizeUtils for a display height, scales the width to keep the aspect
 * ratio and applies both to the row. It then loads the local or remote URL into the image view,
 * shows the progress bar while the message is uploading, and sets a click listener that calls
 * openImage for the same message.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nearme.play.app.BaseApp;
import com.nearme.play.imagepicker.activity.ImageShowActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import pw.ChatMessage;

import qi.ImageLoader;

import rv.SenderType;

import rw.MessageActionCallback;

import tv.ImageSizeUtils;

public class IMMessageImageViewHolder extends IMMessageViewHolder {
    ImageView imageView;
    ImageView maskView;
    ProgressBar progressBar;

    public IMMessageImageViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter.getEventListener());
        TraceWeaver.i(97130);
        imageView = rootView.findViewById(R.id.iv_msg_image);
        maskView = rootView.findViewById(R.id.iv_msg_image_mask);
        progressBar = rootView.findViewById(R.id.pb_loading_progress);
        TraceWeaver.o(97130);
    }

    @Override
    public void bind(int position, ChatMessage message, MessageActionCallback actionCallback) {
        TraceWeaver.i(97135);
        super.bind(position, message, actionCallback);
        int[] imageSize = null;
        // Own messages are sized from getImageUrl but displayed from getLocalImageUrl. Other
        // senders use the remote URL for both.
        if (message.getSenderType() == SenderType.getSelfType()) {
            if (!TextUtils.isEmpty(message.getImageUrl())) {
                imageSize = ImageSizeUtils.getImageSize(message.getImageUrl());
            }
        } else {
            if (message.getRemoteImageUrl() != null) {
                imageSize = ImageSizeUtils.getRemoteImageSize(message.getRemoteImageUrl());
            }
        }
        int viewWidth = 0;
        int viewHeight = 0;
        if (imageSize != null) {
            viewWidth = imageSize[0];
            viewHeight = imageSize[1];
        }
        int displayHeight = ImageSizeUtils.computeDisplayHeight(getContext(), viewWidth, viewHeight);
        // With no known size the width wraps its content. Otherwise it keeps the aspect ratio in
        // integer math: 800×600 with a display height of 300 gives 800 × 300 / 600 = 400.
        viewWidth = viewWidth == 0 || viewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : viewWidth * displayHeight / viewHeight;

        setViewSize(itemView, viewWidth, displayHeight);

        String image;
        if (message.getSenderType() == SenderType.getSelfType()) {
            // When BaseApp reports isOplusPackage and the URL is non-empty, the first package name
            // in the URL is replaced by the second; otherwise the URL is used unchanged. openImage
            // repeats this choice, so both must change together.
            image = BaseApp.getInstance().isOplusPackage() && !TextUtils.isEmpty(message.getLocalImageUrl()) ?
                    message.getLocalImageUrl().contains("com.nearme.play") ? message.getLocalImageUrl().replace("com.nearme.play", "com.oplus.play") : message.getLocalImageUrl() : message.getLocalImageUrl();
        } else {
            image = BaseApp.getInstance().isOplusPackage() && !TextUtils.isEmpty(message.getRemoteImageUrl()) ?
                    message.getRemoteImageUrl().contains("com.nearme.play") ? message.getRemoteImageUrl().replace("com.nearme.play", "com.oplus.play") : message.getRemoteImageUrl() : message.getRemoteImageUrl();
        }
        ImageLoader.loadImage(imageView, image, R.drawable.drawable_im_img_default);
        // Set on every bind, so a recycled row's bar follows the current message's upload state.
        if (message.isUploading()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        getRootView().setOnClickListener(v -> openImage(message, v));
        TraceWeaver.o(97135);
    }

    private void openImage(ChatMessage message, View v) {
        String image;
        if (message.getSenderType() == SenderType.getSelfType()) {
            image = BaseApp.getInstance().isOplusPackage() && !TextUtils.isEmpty(message.getLocalImageUrl()) ?
                    message.getLocalImageUrl().contains("com.nearme.play") ? message.getLocalImageUrl().replace("com.nearme.play", "com.oplus.play") : message.getLocalImageUrl() : message.getLocalImageUrl();
        } else {
            image = BaseApp.getInstance().isOplusPackage() && !TextUtils.isEmpty(message.getRemoteImageUrl()) ?
                    message.getRemoteImageUrl().contains("com.nearme.play") ? message.getRemoteImageUrl().replace("com.nearme.play", "com.oplus.play") : message.getRemoteImageUrl() : message.getRemoteImageUrl();
        }
        // The root view's context is cast to Activity, so this holder must be inflated with an
        // Activity context.
        ImageShowActivity.launch((Activity) getRootView().getContext(), imageView, image);
    }

    private void setViewSize(View view, int width, int height) {
        TraceWeaver.i(97145);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view not yet attached to a parent may have no layout params, so new ones are created
        // here.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        TraceWeaver.o(97145);
    }
}

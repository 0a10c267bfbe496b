/*
 * Builds one chat message row with an avatar, the message content and a status slot, and mirrors
 * the row for left and right. The constructor reads sizes from resources and works out two maximum
 * widths for text content. setMessageHolder then places the content view and the status slot in
 * the container, in an order set by the direction. On each bind, bindMessage sets the avatar and
 * the click handlers and calls updateStatus. updateStatus goes through setStatusVisible, which
 * narrows text content when the status slot is shown and widens it when the slot is gone.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import im.chat.ItemClickListener;

import com.oplus.play.feature.im.api.database.MessageStatus;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.core.util.ScreenUtils;

import message.model.MessageDetails;

import qi.ImageLoader;

import imres.R;

/**
 * Subclasses pick the direction and the layouts. The content view must already be set by the
 * parent when setMessageHolder adds it to the container.
 */
public abstract class IMContainerLeftOrRightViewHolder extends IMContainerViewHolder {
    public enum Direction {
        LEFT,
        RIGHT,
    }

    //top, start, end margins of the container
    protected int marginStart = 0;
    /**
     * All three start at 0 and are replaced in the constructor by resource dimensions.
     */
    protected int marginTop = 0;
    protected int marginEnd = 0;

    /**
     * Fixed at construction. It decides on which side of the content the status slot is placed.
     */
    private final Direction direction;
    private final ImageView avatarView;

    //the view to display error/ loading/ nothing
    private final View statusView;
    /**
     * Width and height of the square status slot, in pixels.
     */
    private final int statusSize;

    private final ImageView errorIcon;
    private final ProgressBar loadingProgress;

    /**
     * Only applied when the content view is a TextView. Which of the two widths is used depends on
     * whether the status slot is shown.
     */
    private final int maxWidthWithStatus;
    private final int maxWidthWithoutStatus;

    public IMContainerLeftOrRightViewHolder(View itemView, int contentLayoutId, int extraLayoutId, IMMessageAdapter adapter, Direction direction) {
        super(itemView, contentLayoutId, extraLayoutId, adapter);
        this.direction = direction;

        avatarView = itemView.findViewById(R.id.iv_message_item_avatar);

        // Inflated with no parent, so the status slot shows nothing until setMessageHolder adds it
        // to the container.
        statusView = inflater.inflate(R.layout.im_item_message_status, null);
        statusSize = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_status_size);

        errorIcon = statusView.findViewById(R.id.iv_message_error);
        loadingProgress = statusView.findViewById(R.id.pb_message_loading);

        //inner padding on each side of a message container
        final int linearInnerPadding = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_inner_padding);
        //outer padding on each side of a message container
        final int linearOuterPadding = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_outer_padding);
        //padding between text and status(error/loading)
        final int paddingTextAndStatus = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_status_padding);

        // The context must be an Activity or the cast throws. Example: a 1080 px screen with 20 px
        // outer and 20 px inner padding and an 8 px gap gives 1080 - 40 - 40 - 8 = 992.
        maxWidthWithStatus = ScreenUtils.getScreenWidth((Activity) getContext()) - linearOuterPadding * 2 - linearInnerPadding * 2 - paddingTextAndStatus;
        // Without the status slot its gap is free as well. Continuing the example: 992 + 8 = 1000.
        maxWidthWithoutStatus = maxWidthWithStatus + paddingTextAndStatus;
        // These overwrite the 0 defaults of the margin fields.
        marginTop = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_margin_top);
        marginStart = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_margin_start);
        marginEnd = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_margin_end);
    }

    /**
     * GONE removes the slot from layout, so the text may use the extra gap as well. A non-text
     * content view keeps its width either way.
     */
    private void setStatusVisible(boolean visible) {
        if (visible) {
            if (messageView instanceof TextView) {
                ((TextView) messageView).setMaxWidth(maxWidthWithStatus);
            }
            statusView.setVisibility(View.VISIBLE);
        } else {
            if (messageView instanceof TextView) {
                ((TextView) messageView).setMaxWidth(maxWidthWithoutStatus);
            }
            statusView.setVisibility(View.GONE);
        }

    }

    /**
     * Holders are reused, so every view here is set explicitly for each message. A LOADING message
     * not sent by this user shows the slot with both icon and spinner hidden, which keeps the
     * space reserved.
     */
    private void updateStatus(final MessageDetails message) {
        final MessageStatus status = message.getMessageStatus();
        //set status visibility
        setStatusVisible(status == MessageStatus.FAIL || status == MessageStatus.LOADING);
        // The error icon is the only view here that shows a failed send. Clicks on it reach the
        // item listener.
        if (status == MessageStatus.FAIL) {
            errorIcon.setVisibility(View.VISIBLE);
        } else {
            errorIcon.setVisibility(View.GONE);
        }

        // The spinner needs both conditions, so a LOADING message with any other owner value shows
        // an empty reserved slot.
        if (status == MessageStatus.LOADING && message.getOwner() == 1000) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners are set again on every bind because the holder is reused. Each listener captures
     * the message of this bind, so a click never reports a message the holder showed earlier.
     */
    @Override
    public void bindMessage(final int position, final MessageDetails message, final ItemClickListener listener) {
        super.bindMessage(position, message, listener);
        // With an empty URL no load is started and the default avatar is shown.
        if (!TextUtils.isEmpty(message.getPlayerAvatarUrl())) {
            ImageLoader.loadImage(avatarView, message.getPlayerAvatarUrl(), R.drawable.im_default_avatar);
        } else {
            avatarView.setImageResource(R.drawable.im_default_avatar);
        }
        // The avatar and the error icon both call the same listener, so the listener has to tell
        // them apart by the view it is passed.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, message);
            }
        });
        errorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, message);
            }
        });
        // Runs last so the content width is set after the parent has bound the content.
        updateStatus(message);
    }

    /**
     * The order of the addView calls sets the order inside the container.
     */
    @Override
    public void setMessageHolder(IMMessageViewHolder vh) {
        super.setMessageHolder(vh);
        // LEFT puts the content first and then the status slot, with a gap on the slot's left. The
        // else branch puts the slot first, with a gap on its right, and then the holder's view.
        if (this.direction == Direction.LEFT) {
            LinearLayout.LayoutParams messageRParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(messageView, messageRParams);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(statusSize, statusSize);
            lParams.leftMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_status_padding);
            container.addView(statusView, lParams);
        } else {
            LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(statusSize, statusSize);
            rParams.rightMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_status_padding);
            container.addView(statusView, rParams);
            LinearLayout.LayoutParams messageRParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(vh.getView(), messageRParams);
        }
    }
}

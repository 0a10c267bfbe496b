/*
 * Lays out one chat message row for one side of a conversation, placing the message content next
 * to a small status view that holds a send-error icon and a progress bar. The constructor inflates
 * that status view, reads dimension resources and derives two maximum text widths from the screen
 * width, one for when the status view is shown and one for when it is hidden. layoutContent adds
 * content and status view to the container in an order set by the side, content first on the left
 * and status first on the right. bind loads the avatar, routes clicks on the avatar and error icon
 * to the listener, and calls updateStatus, which picks the visible pieces and the matching text
 * width.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nearme.play.app.BaseApp;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import state.SendStatus;

import display.DisplayUtil;

import message.IMMessage;

import imageloader.ImageLoadHelper;

import action.ItemActionListener;

public abstract class IMContainerLeftOrRightViewHolder extends IMContainerViewHolder {

    /**
     * Fixed by the subclass through the constructor; it decides the order of views in
     * layoutContent.
     */
    private final Side side;
    /**
     * Used as both width and height of the status view.
     */
    private final int statusViewSize;
    private final int contentMaxWidthWithStatus;
    private final int contentMaxWidthNoStatus;

    /**
     * These margins are read from resources in the constructor and left for subclasses to apply.
     */
    protected int normalHorizontalMargin = 0;
    protected int gameHorizontalMargin = 0;
    protected int gameTopMargin = 0;

    public IMContainerLeftOrRightViewHolder(View itemView, int type, int viewTypeInRecycle, final IMMessageAdapter adapter, Side side) {
        super(itemView, type, viewTypeInRecycle, adapter);
        this.side = side;
        // The final view fields declared below may still be assigned here, since Java only
        // requires each to be set once in the constructor.
        avatarView = itemView.findViewById(R.id.iv_avatar);
        // Inflated with no parent, so it gets its size and margins only from the LayoutParams
        // given in layoutContent.
        statusView = inflater.inflate(R.layout.im_item_message_status_view, null);
        BaseApp application = BaseApp.getInstance();
        statusViewSize = application.getResources().getDimensionPixelSize(R.dimen.im_item_message_status_view_size);
        errorIcon = statusView.findViewById(R.id.iv_item_send_error);
        loadingBar = statusView.findViewById(R.id.pb_item_send_loading);

        // The holder's context must be an Activity here, otherwise the cast throws
        // ClassCastException.
        int screenWidth = DisplayUtil.getScreenWidth((Activity) getContext());
        int avatarWidth = application.getResources().getDimensionPixelSize(R.dimen.im_item_container_avatar_size);
        int totalSide = application.getResources().getDimensionPixelSize(R.dimen.im_item_container_horizontal_margin) * 2;
        int contentRightSide = application.getResources().getDimensionPixelSize(R.dimen.im_item_container_image_margin);
        // Width left after both side margins, one avatar width per side and the status gap: with
        // screen 1080, margin 24, avatar 128 and gap 12 this is 1080 - (48 + 256 + 12) = 764.
        contentMaxWidthWithStatus = screenWidth - (totalSide + avatarWidth * 2 + contentRightSide);
        // Without the status view its gap is free as well, so the width is 764 + 12 = 776.
        contentMaxWidthNoStatus = contentMaxWidthWithStatus + contentRightSide;

        // Game and normal margins are separate dimension resources.
        gameHorizontalMargin = application.getResources().getDimensionPixelSize(R.dimen.im_item_container_horizontal_margin_game);
        normalHorizontalMargin = application.getResources().getDimensionPixelSize(R.dimen.im_item_container_horizontal_margin_normal);
        gameTopMargin = application.getResources().getDimensionPixelSize(R.dimen.im_item_container_top_margin_game);
    }

    private final ImageView avatarView;
    private final View statusView;
    private final ImageView errorIcon;
    private final ProgressBar loadingBar;

    @Override
    public void layoutContent(IMMessageViewHolder messageViewHolder) {
        super.layoutContent(messageViewHolder);
        if (side == Side.LEFT) {
            // Left rows put the content first and the status view to its right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            containerLayout.addView(contentView, params);

            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(statusViewSize, statusViewSize);
            // This margin is the same gap subtracted in the width calculation, which keeps text
            // and status view within the row.
            statusParams.leftMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_item_container_image_margin);
            containerLayout.addView(statusView, statusParams);
        } else {
            // Right rows put the status view first, its right margin separating it from the
            // content.
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(statusViewSize, statusViewSize);
            statusParams.rightMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_item_container_image_margin);
            containerLayout.addView(statusView, statusParams);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // This branch adds the message holder's own view, while the left branch adds the
            // inherited contentView.
            containerLayout.addView(messageViewHolder.getView(), params);
        }
    }

    /**
     * Only TextView content gets a width limit; other content keeps its own sizing.
     */
    private void setStatusVisible(boolean visible) {
        if (visible) {
            if (contentView instanceof TextView) {
                ((TextView) contentView).setMaxWidth(contentMaxWidthWithStatus);
            }
            statusView.setVisibility(View.VISIBLE);
        } else {
            if (contentView instanceof TextView) {
                ((TextView) contentView).setMaxWidth(contentMaxWidthNoStatus);
            }
            // GONE frees the status view's space, which is why the wider limit is applied here.
            statusView.setVisibility(View.GONE);
        }
    }

    private void updateStatus(IMMessage message) {
        SendStatus status = message.getSendStatus();
        // The status view shows only for FAIL or LOADING; any other status hides it and switches
        // text to the wider limit.
        setStatusVisible(status == SendStatus.FAIL || status == SendStatus.LOADING);
        if (status == SendStatus.FAIL) {
            errorIcon.setVisibility(View.VISIBLE);
        } else {
            errorIcon.setVisibility(View.GONE);
        }

        // The spinner needs LOADING and a loading state of 1; LOADING with any other state shows
        // an empty status area, with neither icon nor spinner.
        if (status == SendStatus.LOADING && message.getLoadingState() == 1) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * bind message
     */
    @Override
    public void bind(final int position, final IMMessage message, final ItemActionListener listener) {
        super.bind(position, message, listener);

        // With an empty avatar URL no load is started and the default avatar is shown.
        if (!TextUtils.isEmpty(message.getAvatarUrl())) {
            ImageLoadHelper.loadImage(avatarView, message.getAvatarUrl(), R.drawable.user_default);
        } else {
            avatarView.setImageResource(R.drawable.user_default);
        }
        // Listeners are set again on every bind, so a recycled row always reports its current
        // message; the clicked view is passed along so the listener can tell the avatar from the
        // error icon.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(v, message);
            }
        });

        errorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(v, message);
            }
        });
        // Run on every bind so a recycled row never keeps the previous message's icon, spinner or
        // width limit.
        updateStatus(message);
    }

    public enum Side {
        LEFT,
        RIGHT,
    }

}

/*
 * Shows one game in a horizontal row built by ComponentGameDownloadListItem, whose content view is
 * the item root returned by createView; bindView must follow it. For a GameDto with game info,
 * bindView sets the icon and name, then a subtitle, action button and content click that depend on
 * the resource type, then shows or hides the corner label from the first corner-marker profile.
 * Resource type 4 routes the button through GameDownloadUtils in download mode and writes a card
 * code onto the DTO, while every other type gets a quick-play button and a player-count subtitle.
 * Clicks are forwarded to the CardEventListener given at bind time.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import app.card.bind.CardEventListener;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import id.StringRes;
import logging.Logger2;

/**
 * for single horizontal game
 */
public class SingleHorizontalGameItem extends BaseCardItem {

    private static final String TAG = "SingleHorizontalGameItem";

    private ComponentGameDownloadListItem componentGameListItem;
    private CardEventListener mCallback;

    public SingleHorizontalGameItem() {
        TraceWeaver.i(130524);
        TraceWeaver.o(130524);
    }

    @Override
    public void bindView(View itemRoot, int position, ResourceDto data,
                         final CardEventListener cardItemClickCallback) {
        TraceWeaver.i(130526);
        if (data instanceof GameDto) {
            // Kept in a field so the download helper is always handed the listener from the latest
            // bind.
            mCallback = cardItemClickCallback;
            GameDto gameDto = (GameDto) data;
            GameInfo mInfo = gameDto.getGameInfo();
            if (mInfo != null) {
                componentGameListItem.setIconUrl(mInfo.getDynamicIcon(), mInfo.getIconUrl());

                componentGameListItem.setTitleText(mInfo.getDisplayName());
                // The component may not provide a button, so each branch checks it before use.
                COUIInstallLoadProgress progressView = componentGameListItem.getmBtn();
                int resourceType = mInfo.getResourceType();
                if (resourceType == 4) {
                    if (progressView != null) {
                        // The card code is written onto the DTO itself before the helper receives
                        // it, so later handling of this DTO sees it.
                        gameDto.setGameDownloadCardCode("14");
                        // Drops a listener left from an earlier bind of this reused button before
                        // the helper sets the button up with the download flag true.
                        progressView.setOnClickListener(null);
                        GameDownloadUtils.setNearInstallLoadProgress(mCallback, progressView, gameDto, true);
                    }
                    // The subtitle reads as the install count, " | ", then the formatted size,
                    // both formatted by QgCardUtils.
                    componentGameListItem.setSubTitleText(
                        QgCardUtils.getInstallGameCount(mInfo.getDownloadNum()) + " | " + QgCardUtils
                            .formatSize(mInfo.getSize()));
                    componentGameListItem.setSubTextDrawableLeft(true);

                    componentGameListItem.getContent().setOnClickListener(new View.OnClickListener() {
                        {
                            TraceWeaver.i(130480);
                            TraceWeaver.o(130480);
                        }

                        @Override
                        public void onClick(View mItemRoot) {
                            TraceWeaver.i(130482);
                            Logger2.log(TAG, "content click");
                            // Only this path sends exposure params (title "9000"), and it reports
                            // gameDto rather than the raw data argument.
                            CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
                            gameClickExtra.setTitle("9000");
                            cardItemClickCallback.onItemClick(itemRoot, mItemRoot, gameDto, gameClickExtra);
                            TraceWeaver.o(130482);
                        }
                    });

                } else {
                    if (progressView != null) {
                        // The quick-play label and zero progress reset whatever state a download
                        // bind left on a recycled button.
                        progressView.setTextId(StringRes.quick_play);
                        progressView.setProgress(0);
                        GameDownloadUtils.setNearInstallLoadProgress(mCallback, progressView, gameDto, false);
                    }

                    componentGameListItem.setSubTitleText(QgCardUtils.getPlayerCount(mInfo.getPlayerCount()));
                    componentGameListItem.setGameSubTitleTag(mInfo);
                    // The button and the content both report the same data with null params, so
                    // the listener can tell them apart only by the clicked view passed second.
                    componentGameListItem.setButtonPlayGame(new View.OnClickListener() {
                        {
                            TraceWeaver.i(130501);
                            TraceWeaver.o(130501);
                        }

                        @Override
                        public void onClick(View mItemRoot) {
                            TraceWeaver.i(130505);
                            Logger2.log(TAG, "button click");
                            cardItemClickCallback.onItemClick(itemRoot, mItemRoot, data, null);
                            TraceWeaver.o(130505);
                        }
                    });

                    componentGameListItem.getContent().setOnClickListener(new View.OnClickListener() {
                        {
                            TraceWeaver.i(130514);
                            TraceWeaver.o(130514);
                        }

                        @Override
                        public void onClick(View mItemRoot) {
                            TraceWeaver.i(130515);
                            Logger2.log(TAG, "content click");
                            cardItemClickCallback.onItemClick(itemRoot, mItemRoot, data, null);
                            TraceWeaver.o(130515);
                        }
                    });
                }

                // corner mark
                if (gameDto.hasCornerMarker()) {
                    UserProfileDto userProfileDto = null;
                    String playerName = null;
                    // Only the first profile of the corner-marker list supplies the nickname, and
                    // later the label background.
                    if (gameDto.getCornerMarkerDtoList() != null) {
                        userProfileDto = gameDto.getCornerMarkerDtoList().get(0);
                        playerName = userProfileDto.getNickname();
                    }
                    // hide the label when both the title and the corner text are long
                    boolean hideLabel = !TextUtils.isEmpty(mInfo.getDisplayName()) && mInfo.getDisplayName().length() > 5 && !TextUtils.isEmpty(playerName) && playerName.length() > 5;
                    if (hideLabel) {
                        componentGameListItem.setLabelVisible(false);
                    } else {
                        String playerAvatar = userProfileDto.getNote();
                        componentGameListItem.setLabelBg(playerAvatar);
                        componentGameListItem.setCornerText(playerName);
                    }
                } else {
                    // The label is hidden explicitly here too, so a recycled view does not keep a
                    // label from a previous game.
                    componentGameListItem.setLabelVisible(false);
                }
            }
        }
        TraceWeaver.o(130526);
    }

    @Override
    public View createView(Context context, int viewPosition) {
        TraceWeaver.i(130525);
        // Uses the horizontal show type with full title alpha; this component supplies every view
        // that bindView touches.
        componentGameListItem = new ComponentGameDownloadListItem.Builder(context, ComponentGameDownloadListItem.SHOW_TYPE_HORIZONTAL).setTitleAlpha(1).
                getComponentGameListItem();

        ViewGroup mItemRoot = componentGameListItem.getContent();

        // setForceDarkAllowed exists only from API 29 (Q), so older systems skip the call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            mItemRoot.setForceDarkAllowed(false);
        }
        // The press selector background is resolved with the context's theme and set once, at
        // creation.
        mItemRoot.setBackground(ResourcesCompat.getDrawable(mItemRoot.getResources(), R.drawable.item_press_selector, mItemRoot.getContext().getTheme()));
        TraceWeaver.o(130525);
        return mItemRoot;
    }
}

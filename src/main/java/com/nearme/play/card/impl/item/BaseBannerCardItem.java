/*
 * Shows a single-game banner card item: a background picture with a title, a game icon, the game
 * name, an optional tag with a separator, a player count and a corner mark. createView inflates
 * the layout and caches every child view in fields, so it must run before bindView and
 * setImageSize. bindView fills those views from a BannerDto, or for a GameDto only touches the
 * corner mark and dev-mode symbol. It then wires tap and long press on the background, and on the
 * icon when an icon URL exists, to the CardEventListener.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgImageView;

import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;

public class BaseBannerCardItem extends BaseCardItem {
    /**
     * Child views cached by createView; each bind writes into these same views, so any value a
     * bind does not rewrite keeps what an earlier dto set.
     */
    ImageView    mBannerBg;
    TextView     mTitle;
    ProgressGameIcon mProgressGameIcon;
    TextView     mGameName;
    TextView     mGameTag;
    TextView     mPlayingNum;
    TextView     mPlay;
    View         mSepLine;
    LinearLayout mCornerMarkView;
    TextView     mCornerMarkInfo;
    QgImageView mCornerMarkIcon;

    public BaseBannerCardItem() {
        TraceWeaver.i(128109);
        TraceWeaver.o(128109);
    }

    @Override
    public View createView(Context context, int resType) {
        TraceWeaver.i(128110);
        // Each view is looked up once here and reused by every later bindView and setImageSize
        // call.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.new_single_game_banner_card_item, null, false);
        mBannerBg = mItemRoot.findViewById(R.id.banner_bg);
        mTitle = mItemRoot.findViewById(R.id.title);
        mProgressGameIcon = mItemRoot.findViewById(R.id.game_icon_ly);
        mGameName = mItemRoot.findViewById(R.id.game_name);
        mGameTag = mItemRoot.findViewById(R.id.game_tag);
        mPlayingNum = mItemRoot.findViewById(R.id.playing_num);
        mPlay = mItemRoot.findViewById(R.id.play);
        mSepLine = mItemRoot.findViewById(R.id.sep_line);
        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);
        ViewUtils2.setTouchEffect(mBannerBg, mItemRoot, true);
        TraceWeaver.o(128110);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int resType, ResourceDto dto, CardEventListener callback) {
        TraceWeaver.i(128112);
        if (dto instanceof BannerDto) {
            //banner
            BannerDto bannerDto = (BannerDto) dto;
            if (null != mBannerBg || !TextUtils.isEmpty(bannerDto.getPicUrl())) {
                if (null != mPlay) {
                    // The picture URL is also used to pick a color for the play button text; the
                    // color arrives in a callback, and invalidate makes the button redraw with it.
                    // The background's current width and height are passed as the size.
                    ColorImageLoader.loadColorOrCategoryColor(view.getContext(), bannerDto.getPicUrl(), "", mBannerBg.getWidth(), mBannerBg.getHeight(),
                            color -> {
                                mPlay.setTextColor(color);
                                mPlay.invalidate();
                            });
                }
                // The picture itself is shown with a flat color drawable as its placeholder.
                ColorDrawable drawable = new ColorDrawable(0x0d000000);
                ColorImageLoader.displayImageWithDrawable(mBannerBg, bannerDto.getPicUrl(), drawable);
            }
            setText(mTitle, bannerDto.getTitle());
            //set icon
            if (null != mProgressGameIcon && !TextUtils.isEmpty(bannerDto.getGameIcon())) {
                mProgressGameIcon.setRectRadius(9);
                mProgressGameIcon.setGameIcon(bannerDto.getDynamicIcon(), bannerDto.getGameIcon());
                // Icon click listeners are only attached when an icon URL exists; otherwise any
                // listeners from an earlier bind are removed.
                initGameIconOnClick(dto, callback);
            } else if (null != mProgressGameIcon) {
                mProgressGameIcon.setOnClickListener(null);
                mProgressGameIcon.setOnLongClickListener(null);
            }
            setText(mGameName, bannerDto.getGameName());
            //set sep line and game tag
            if (TextUtils.isEmpty(bannerDto.getGameTag())) {
                mSepLine.setVisibility(View.GONE);
                mGameTag.setVisibility(View.GONE);
            } else {
                mSepLine.setVisibility(View.VISIBLE);
                mGameTag.setVisibility(View.VISIBLE);
            }
            // setText clears the view for empty text, so a reused view drops the previous tag text.
            setText(mGameTag, bannerDto.getGameTag());
            setText(mPlayingNum, QgCardUtils.getPlayerCount(bannerDto.getOnLineCount()));
            // Both dto branches end by handing the dto and the three corner-mark views to
            // QgCardUtils.setCornerMark.
            QgCardUtils.setCornerMark(bannerDto, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        } else if (dto instanceof GameDto) {
            // For a GameDto only the corner mark and, in dev mode, the quick-game symbol are
            // updated; title, icon and text views keep whatever a previous bind put there.
            GameDto gameDto = (GameDto) dto;
            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
            }
            QgCardUtils.setCornerMark(gameDto, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        }
        // The background listeners are replaced on every bind, whatever the dto type, so each
        // click reports the current dto. The icon's progress view is passed along with it, and no
        // exposure params are sent.
        mBannerBg.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(128056);
                TraceWeaver.o(128056);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(128058);
                if (null != callback)
                    callback.onItemClick(v, mProgressGameIcon.getProgressView(), dto, null);
                TraceWeaver.o(128058);
            }
        });
        mBannerBg.setOnLongClickListener(new View.OnLongClickListener() {
            {
                TraceWeaver.i(128072);
                TraceWeaver.o(128072);
            }

            @Override
            public boolean onLongClick(View v) {
                TraceWeaver.i(128075);
                if (null != callback) callback.bindView(v, dto);
                TraceWeaver.o(128075);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        TraceWeaver.o(128112);
    }

    /**
     * Binds the icon's tap and long press to the same callback as the background, but its clicks
     * carry one ExposureParams object created per bind instead of null.
     */
    private void initGameIconOnClick(final ResourceDto dto, final CardEventListener callback) {
        TraceWeaver.i(128118);
        CardEventListener.ExposureParams gameClickParam = new CardEventListener.ExposureParams();
        mProgressGameIcon.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(128086);
                TraceWeaver.o(128086);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(128088);
                if (null != callback)
                    callback.onItemClick(v, mProgressGameIcon.getProgressView(), dto, gameClickParam);
                TraceWeaver.o(128088);
            }
        });
        mProgressGameIcon.setOnLongClickListener(new View.OnLongClickListener() {
            {
                TraceWeaver.i(128092);
                TraceWeaver.o(128092);
            }

            @Override
            public boolean onLongClick(View v) {
                TraceWeaver.i(128094);
                if (null != callback) callback.bindView(v, dto);
                TraceWeaver.o(128094);
                return false;
            }
        });
        TraceWeaver.o(128118);
    }

    /**
     * Does nothing when the view is null; null or empty text clears the view's current text.
     */
    private void setText(TextView view, String text) {
        TraceWeaver.i(128117);
        if (null == view) {
            TraceWeaver.o(128117);
            return;
        }
        view.setText(text);
        TraceWeaver.o(128117);
    }

    @Override
    public void setImageSize(int width, int height) {
        TraceWeaver.i(128119);
        if (null == mBannerBg) {
            TraceWeaver.o(128119);
            return;
        }
        ViewGroup.LayoutParams params = mBannerBg.getLayoutParams();
        Resources res = mBannerBg.getContext().getResources();
        params.width = ScreenUtils.resourcesDpToPx(res, width);
        params.height = ScreenUtils.resourcesDpToPx(res, height);
        mBannerBg.setLayoutParams(params);
        TraceWeaver.o(128119);
    }
}

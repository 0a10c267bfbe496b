/*
 * Builds and fills one entry of a recently played games row. createView inflates the entry inside
 * the given LinearLayout and caches its child views. bindView then sets the entry's margin by
 * position and fills it from a GameDto. The first entry loses its left margin, and a lazily
 * inflated tag marks recommended games. The subtitle text and its leading icon depend on the
 * global settings mode, the position and the recommend flag. Icon and name clicks, and long
 * presses on the whole entry, go to the CardEventListener. createView must run before bindView,
 * because every view field and mContext are assigned there.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.SettingsHolder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import id.StringRes;

public class RecentPlayCardItem extends BaseCardItem {
    private QgRoundedImageView mGameIcon;
    private TextView mName;
    private TextView mSubTitle;
    private COUITagView mLabelView;
    /**
     * Parent used only when inflating the entry, so the root gets LinearLayout params; those are
     * MarginLayoutParams, which lets bindView change leftMargin.
     */
    private final LinearLayout mLayout;
    private Context mContext;
    private ViewStub mLabelViewStub;

    public RecentPlayCardItem(LinearLayout layout) {
        TraceWeaver.i(130373);
        mLayout = layout;
        TraceWeaver.o(130373);
    }

    @Override
    public View createView(Context context, int layoutId) {
        TraceWeaver.i(130374);
        // attachToRoot is false: the parent only supplies layout params, and the caller adds the
        // view to a container.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.recent_play_card_item, mLayout, false);
        mContext = context;
        mGameIcon = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mName = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitle = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        // The stub is kept instead of the tag view, so the tag is inflated only once a recommended
        // game is bound; see getLabelView.
        mLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        TraceWeaver.o(130374);
        return mItemRoot;
    }

    /**
     * Only in settings mode 6 does this change the compound drawables; in any other mode they stay
     * as the previous bind left them. Recommended games always go through setDrawableRes. A
     * non-recommended game at position 0 has its icon removed, next to the time label that
     * setSubTitleText puts there.
     */
    private void setSubTitleDrawable(int position, GameDto gameDto) {
        TraceWeaver.i(130376);
        if (SettingsHolder.getInstance().getMode() == 6) {
            // Whether a download icon applies is decided from the game's show type, which comes
            // from its resource type and show-type list.
            boolean hasDownloadIcon = GameDataUtils.hasDownloadIcon(gameDto, GameDownloadUtils.getGameShowType(gameDto.getGameInfo().getResourceType(), gameDto.getGameShowTypeList()));
            if (gameDto.isRecommend()) {
                setDrawableRes(gameDto, hasDownloadIcon);
            } else {
                if (position == 0) {
                    mSubTitle.setCompoundDrawables(null, null, null, null);
                    mSubTitle.setCompoundDrawablePadding(0);
                } else {
                    setDrawableRes(gameDto, hasDownloadIcon);
                }
            }
        }
        TraceWeaver.o(130376);
    }

    /**
     * A download icon is shown only when the resource type is 4 and hasDownloadIcon is true. Every
     * other case clears the drawables and sets the padding to zero, so a reused entry does not
     * keep an old icon.
     */
    private void setDrawableRes(GameDto gameDto, boolean hasDownloadIcon) {
        TraceWeaver.i(130377);
        if (gameDto.getGameInfo().getResourceType() == 4) {
            if (hasDownloadIcon) {
                Drawable download = mContext.getDrawable(R.drawable.card_item_game_download);
                // setCompoundDrawables uses the drawable's own bounds, so without setBounds the
                // icon would have zero size.
                download.setBounds(0, 0, download.getMinimumWidth(), download.getMinimumHeight());
                mSubTitle.setCompoundDrawables(download, null, null, null);
                // Puts a 4 dp gap between the download icon and the subtitle text.
                mSubTitle.setCompoundDrawablePadding(ScreenUtils.resourcesDpToPx(mSubTitle.getContext().getResources(), 4.0F));
            } else {
                mSubTitle.setCompoundDrawables(null, null, null, null);
                mSubTitle.setCompoundDrawablePadding(0);
            }

        } else {
            mSubTitle.setCompoundDrawables(null, null, null, null);
            mSubTitle.setCompoundDrawablePadding(0);
        }
        TraceWeaver.o(130377);
    }

    @Override
    public void bindView(View view, int position, ResourceDto data, CardEventListener callback) {
        TraceWeaver.i(130375);
        ViewUtils2.setPressFeedback(mGameIcon, mGameIcon, false);
        // The first entry sits flush with the row start, and every later one gets a 16 dp left
        // margin. The cast relies on the LinearLayout params set up in createView.
        if (position == 0) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mItemRoot.getLayoutParams();
            mp.leftMargin = 0;
            mItemRoot.setLayoutParams(mp);
        } else {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mItemRoot.getLayoutParams();
            mp.leftMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 16.0F);
            mItemRoot.setLayoutParams(mp);
        }
        // Data that is not a GameDto leaves the entry's content and listeners untouched; only the
        // margin above is applied.
        if (data instanceof GameDto) {
            final GameDto gameDto = (GameDto) data;
            if (gameDto.isRecommend()) {
                // getLabelView inflates the stub on first use, so it is called only for
                // recommended games.
                getLabelView().setVisibility(View.VISIBLE);
                getLabelView().setTagText(mContext.getString(StringRes.recommend));
                getLabelView().setColorStateList(ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.coui_color_red, null)));
            } else {
                // The maybe-null getter avoids inflating the stub just to hide it; if the stub was
                // never inflated there is nothing to hide.
                if (getLabelViewMaybeNull() != null) {
                    getLabelViewMaybeNull().setVisibility(View.GONE);
                }
            }
            ColorDrawable drawable = new ColorDrawable(0x00f1f1f1);
            GameInfo.setGifIconPicUrl(mGameIcon, gameDto.getGameInfo().getDynamicIcon(), gameDto.getGameInfo().getIconUrl(), drawable);
            mName.setText(gameDto.getGameInfo().getDisplayName());
            // Text is set before the drawable; both read the same mode, position and recommend
            // flag, so they stay in step.
            setSubTitleText(position, gameDto);
            setSubTitleDrawable(position, gameDto);
            // One extras object is shared by the icon and name listeners of this bind.
            final CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
            mGameIcon.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130357);
                    TraceWeaver.o(130357);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(130359);
                    if (callback != null) {
                        // Icon and name clicks both pass mGameIcon as the second argument, so the
                        // listener always receives the icon view.
                        callback.onItemClick(view, mGameIcon, gameDto, gameClickExtra);
                    }
                    TraceWeaver.o(130359);
                }
            });
            mName.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130361);
                    TraceWeaver.o(130361);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(130362);
                    if (callback != null) {
                        callback.onItemClick(view, mGameIcon, gameDto, gameClickExtra);
                    }
                    TraceWeaver.o(130362);
                }
            });
            // The long press is set on the whole entry view passed in, not on the icon or name;
            // returning false leaves the event unconsumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(130366);
                    TraceWeaver.o(130366);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(130367);
                    if (callback != null) {
                        callback.bindView(v, gameDto);
                    }
                    TraceWeaver.o(130367);
                    return false;
                }
            });
        }
        TraceWeaver.o(130375);
    }

    /**
     * width and height are taken in dp and converted to pixels before being applied to the icon.
     */
    @Override
    public void setImageSize(int width, int height) {
        TraceWeaver.i(130382);
        ViewGroup.LayoutParams lp = mGameIcon.getLayoutParams();
        lp.width = ScreenUtils.resourcesDpToPx(mGameIcon.getContext().getResources(), width);
        lp.height = ScreenUtils.resourcesDpToPx(mGameIcon.getContext().getResources(), height);
        mGameIcon.setLayoutParams(lp);
        TraceWeaver.o(130382);
    }

    @Override
    public void setImageCorner(int radius) {
        TraceWeaver.i(130384);
        TraceWeaver.o(130384);
    }

    /**
     * Outside mode 6 the subtitle gets empty text. In mode 6 a non-recommended game at position 0
     * shows the recent-play time string, and every other game shows its show-info text.
     */
    private void setSubTitleText(int position, GameDto item) {
        TraceWeaver.i(130379);
        String text = "";
        if (SettingsHolder.getInstance().getMode() == 6) {
            if (item.isRecommend()) {
                text = item.getGameShowInfo();
            } else {
                if (position == 0) {
                    text = mContext.getString(StringRes.recent_play_when);
                } else {
                    text = item.getGameShowInfo();
                }
            }

        }
        mSubTitle.setText(text);
        TraceWeaver.o(130379);
    }

    /**
     * ViewStub.inflate works only once, because the stub removes itself from its parent, so the
     * inflated tag is cached in mLabelView and reused by later binds.
     */
    private COUITagView getLabelView() {
        TraceWeaver.i(130385);
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        TraceWeaver.o(130385);
        return mLabelView;
    }

    private COUITagView getLabelViewMaybeNull() {
        TraceWeaver.i(130387);
        TraceWeaver.o(130387);
        return mLabelView;
    }
}

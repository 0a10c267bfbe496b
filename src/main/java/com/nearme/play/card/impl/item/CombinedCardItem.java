/*
 * Shows a card of four banner tiles fed by a single BannerListDto. createView inflates the layout
 * and wraps the item_1 to item_4 containers in CombinedCardChildItem holders, kept in mItems in
 * that order. bindView pairs holder i with banner i and installs click and long-click forwarding
 * to the CardEventListener. getExposureData reports which tiles are fully visible, using the same
 * index pairing between mItems and the banner list.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import logging.Logger;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.ExposureUtil;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.BannerListDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import app.card.util.ViewUtils2;

import uiutil.ImageLoader;
import app.card.bind.CardEventListener;

public class CombinedCardItem extends BaseCardItem {
    /**
     * Index i here has to match index i in the banner list, because both bindView and
     * getExposureData rely on that pairing.
     */
    List<CombinedCardChildItem> mItems;

    /**
     * Holds the views of one tile, looked up once from the tile's container, and binds one
     * BannerDto into them.
     */
    class CombinedCardChildItem {
        ViewGroup mRoot;
        ImageView mBgImg;
        TextView mName;
        TextView mPlayingNum;

        public CombinedCardChildItem(ViewGroup viewGroup) {
            TraceWeaver.i(124034);
            this.mRoot = viewGroup;
            this.mBgImg = (ImageView) this.mRoot.findViewById(R.id.bg);
            this.mName = (TextView) this.mRoot.findViewById(R.id.game_name);
            this.mPlayingNum = (TextView) this.mRoot.findViewById(R.id.playing_num);
            TraceWeaver.o(124034);
        }

        public void bindView(final BannerDto bannerDto, final CardEventListener callback) {
            TraceWeaver.i(124037);
            // Press feedback is drawn on the background image while the tile root receives the
            // touches.
            ViewUtils2.setPressFeedback(this.mBgImg, this.mRoot, true);
            // A ColorDrawable of color 0, which is fully transparent, serves as the placeholder
            // while the picture loads.
            ImageLoader.loadPicture(this.mBgImg, bannerDto.getPicUrl(), new ColorDrawable(0));
            this.mName.setText(bannerDto.getTitle());
            // Only banners whose action type equals 3 get a count line: the game tag if it is
            // non-empty, otherwise the formatted online count. Every other type sets empty text,
            // so no earlier value remains.
            if (bannerDto.getActionType() == 3) {
                if (!TextUtils.isEmpty(bannerDto.getGameTag())) {
                    this.mPlayingNum.setText(bannerDto.getGameTag());
                } else {
                    this.mPlayingNum.setText(Utils.getPlayerCount(bannerDto.getOnLineCount()));
                }
            } else {
                this.mPlayingNum.setText("");
            }
            this.mRoot.setOnClickListener(view -> notifyItemClick(callback, bannerDto, view));
            TraceWeaver.o(124037);
        }

        /**
         * Sends only the clicked view and the DTO; the icon view and the exposure params are
         * passed as null.
         */
        private void notifyItemClick(CardEventListener callback, BannerDto bannerDto, View v) {
            if (callback != null) {
                callback.onItemClick(v, null, bannerDto, null);
            }
        }
    }

    public CombinedCardItem() {
        TraceWeaver.i(124046);
        this.mItems = new ArrayList<>();
        TraceWeaver.o(124046);
    }

    @Override // com.nearme.play.card.base.body.item.base.BaseCardItem
    public void bindView(View view, int pos, ResourceDto resourceDto, final CardEventListener callback) {
        TraceWeaver.i(124051);
        if (resourceDto instanceof BannerListDto) {
            // Banners are read by holder index, so the list needs at least as many entries as
            // mItems holds (four after createView). A shorter list makes get throw
            // IndexOutOfBoundsException.
            final List<BannerDto> bannerDtos = ((BannerListDto) resourceDto).getBanners();
            for (int i = 0; i < this.mItems.size(); i++) {
                this.mItems.get(i).bindView(bannerDtos.get(i), callback);
                // Copies i into a final local so each anonymous listener captures its own
                // position; the third tile, for example, always reports bannerDtos.get(2).
                final int index = i;
                // Installed after the child bindView, so this listener is the one the tile root
                // keeps.
                this.mItems.get(i).mRoot.setOnClickListener(new View.OnClickListener() {

                    {
                        TraceWeaver.i(124025);
                        TraceWeaver.o(124025);
                    }

                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        TraceWeaver.i(124027);
                        CardEventListener cardItemClickCallback = callback;
                        if (cardItemClickCallback != null) {
                            cardItemClickCallback.onItemClick(v, null, (ResourceDto) bannerDtos.get(index), null);
                        }
                        TraceWeaver.o(124027);
                    }
                });
                this.mItems.get(i).mRoot.setOnLongClickListener(new View.OnLongClickListener() {

                    {
                        TraceWeaver.i(124031);
                        TraceWeaver.o(124031);
                    }

                    @Override // android.view.View.OnLongClickListener
                    public boolean onLongClick(View v) {
                        TraceWeaver.i(124032);
                        CardEventListener cardItemClickCallback = callback;
                        if (cardItemClickCallback != null) {
                            cardItemClickCallback.bindView(v, (ResourceDto) bannerDtos.get(index));
                        }
                        TraceWeaver.o(124032);
                        // Returning false leaves the long press unconsumed, so a click may still
                        // follow on release.
                        return false;
                    }
                });
            }
        }
        TraceWeaver.o(124051);
    }

    @Override // com.nearme.play.card.base.body.item.base.BaseCardItem
    public View createView(Context context, int viewType) {
        TraceWeaver.i(124048);
        this.mItemRoot = LayoutInflater.from(context).inflate(R.layout.combined_card_item, null, true);
        this.mItems.add(new CombinedCardChildItem((ViewGroup) this.mItemRoot.findViewById(R.id.item_1)));
        this.mItems.add(new CombinedCardChildItem((ViewGroup) this.mItemRoot.findViewById(R.id.item_2)));
        this.mItems.add(new CombinedCardChildItem((ViewGroup) this.mItemRoot.findViewById(R.id.item_3)));
        this.mItems.add(new CombinedCardChildItem((ViewGroup) this.mItemRoot.findViewById(R.id.item_4)));
        View view = this.mItemRoot;
        TraceWeaver.o(124048);
        return view;
    }

    @Override // com.nearme.play.card.base.body.item.base.BaseCardItem
    public List<ExposureInfo> getExposureData(CardDto cardDto, int pos, int firstCompleteVisibleItem, int lastCompleteVisibleItem) {
        TraceWeaver.i(124054);
        List<ExposureInfo> list = new ArrayList<>();
        // When both bounds are -1, the whole job goes to BaseCardItem's default exposure data
        // instead of per-tile checks.
        if (firstCompleteVisibleItem == -1 && lastCompleteVisibleItem == -1) {
            List<ExposureInfo> exposureData = super.getExposureData(cardDto, pos, firstCompleteVisibleItem, lastCompleteVisibleItem);
            TraceWeaver.o(124054);
            return exposureData;
        }
        int mParentPos = pos;
        // pos indexes the card's resource list, and the entry there has to be a BannerListDto for
        // this cast to succeed.
        List<BannerDto> bannerDtoList = ((BannerListDto) cardDto.getResourceDtoList().get(mParentPos)).getBanners();
        for (int i = 0; i < this.mItems.size(); i++) {
            // Tests each tile root against the visible range. If tiles 0 and 1 pass, for example,
            // the result holds ExposureInfo(0, banner 0) and ExposureInfo(1, banner 1).
            if (ExposureUtil.isChildItemVisible(this.mItems.get(i).mRoot, firstCompleteVisibleItem, lastCompleteVisibleItem)) {
                Logger.log("CardPartExposure", "cardCode= " + cardDto.getCode() + ", res visible, position " + i);
                list.add(new ExposureInfo(i, bannerDtoList.get(i)));
            }
        }
        Logger.log("CardPartExposure", "getExposureData, position " + pos + ",list.size() " + list.size());
        TraceWeaver.o(124054);
        return list;
    }
}

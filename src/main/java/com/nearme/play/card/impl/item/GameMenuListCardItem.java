/*
 * Binds a GameSectionDto into a menu tile: a title, a background image loaded from the description
 * field, and up to three small icons taken from the section list. Click and long-press listeners
 * pass the DTO to the card callback.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import app.image.ColorImageLoader;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameSectionDto;
import com.nearme.play.model.data.NoticeInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

/**
 * Game menu list item
 */
public class GameMenuListCardItem extends BaseCardItem {
    private QgTextView mMenuTitle;
    private QgRoundedImageView mMenuIvBg;
    private QgRoundedImageView mMenuIcon1, mMenuIcon2, mMenuIcon3;

    @Override
    public View createView(Context context, int position) {
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.game_menu_item, null);
        mMenuIvBg = mItemRoot.findViewById(R.id.menu_iv_bg);
        mMenuTitle = mItemRoot.findViewById(R.id.menu_title);
        mMenuIcon1 = mItemRoot.findViewById(R.id.menu_icon_1);
        mMenuIcon2 = mItemRoot.findViewById(R.id.menu_icon_2);
        mMenuIcon3 = mItemRoot.findViewById(R.id.menu_icon_3);
        ViewUtils2.setupItemView(mItemRoot, mItemRoot, true);
        return mItemRoot;
    }

    @Override
    public void bindView(View contentView, int position, ResourceDto resourceDto, final CardEventListener cardItemClickCallback) {
        // Unchecked cast: any other ResourceDto type throws ClassCastException, while null passes
        // and skips all content binding.
        final GameSectionDto menuDto = (GameSectionDto) resourceDto;
        // A single translucent black drawable serves as the placeholder for every image in this
        // bind.
        ColorDrawable drawable = new ColorDrawable(0x0D000000);
        if (menuDto != null) {
            // An empty title leaves the text view as it was, including text from an earlier bind.
            if (!TextUtils.isEmpty(menuDto.getTitle())) {
                mMenuTitle.setText(menuDto.getTitle());
            }
            if (!TextUtils.isEmpty(menuDto.getDescription())) {
                // The description field is loaded as the background image URL.
                ColorImageLoader.displayImageWithDrawable(mMenuIvBg, menuDto.getDescription(), drawable);
            }
            if (menuDto.getSections() != null && menuDto.getSections().size() > 0) {
                List<NoticeInfo> icons = menuDto.getSections();
                // Up to the first three entries of a non-empty section list are shown, one per
                // icon.
                ColorImageLoader.displayImageWithDrawable(mMenuIcon1, icons.get(0).getUrl(), drawable);
                if (icons.size() > 1) {
                    ColorImageLoader.displayImageWithDrawable(mMenuIcon2, icons.get(1).getUrl(), drawable);
                }
                if (icons.size() > 2) {
                    ColorImageLoader.displayImageWithDrawable(mMenuIcon3, icons.get(2).getUrl(), drawable);
                }
            }
        }
        // Registered even when menuDto is null, in which case the callback receives null.
        mItemRoot.setOnClickListener(view -> {
            if (cardItemClickCallback != null) {
                cardItemClickCallback.onItemClick(view, null, menuDto, null);
            }
        });

        mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cardItemClickCallback != null) {
                    cardItemClickCallback.bindView(v, menuDto);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }
}

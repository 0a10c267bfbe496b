/*
 * Binds a game-menu tile with a title, a background image and up to three menu icons, all from a
 * GameMenuDto. createView inflates the layout and caches the image and text views that bindView
 * fills. Clicks and long presses anywhere on the item root send the dto to the CardEventListener.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameMenuDto;
import com.nearme.play.model.data.MenuIconDto;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import qi.ImageLoader;

public class GameMenuScrollItem extends BaseCardItem {

    private QgRoundedImageView mMenuIvBg;
    private QgTextView mMenuTitle;
    private QgRoundedImageView mMenuIcon1;
    private QgRoundedImageView mMenuIcon2;
    private QgRoundedImageView mMenuIcon3;

    public GameMenuScrollItem() {
        TraceWeaver.i(124498);
        TraceWeaver.o(124498);
    }

    @Override
    public void bindView(View itemView, int position, ResourceDto resourceDto, final CardEventListener clickCallback) {
        TraceWeaver.i(124502);
        // Cast without a type check. A non-null resource of another type throws
        // ClassCastException; a null one skips the content but still installs the listeners, which
        // then pass a null dto.
        GameMenuDto gameMenuDto = (GameMenuDto) resourceDto;
        ColorDrawable defaultColor = new ColorDrawable(0x0D000000);

        if (gameMenuDto != null) {
            // The title and the background are updated only when their values are non-empty.
            if (!TextUtils.isEmpty(gameMenuDto.getTitle())) {
                mMenuTitle.setText(gameMenuDto.getTitle());
            }

            if (!TextUtils.isEmpty(gameMenuDto.getBackgroundUrl())) {
                ImageLoader.loadImage(mMenuIvBg, gameMenuDto.getBackgroundUrl(), defaultColor);
            }

            // Icons map to the three image views by list position, and entries after the third are
            // ignored. For example, a list of two fills icons 1 and 2 only.
            if (gameMenuDto.getIcons() != null && gameMenuDto.getIcons().size() > 0) {
                final List<MenuIconDto> list = gameMenuDto.getIcons();
                ImageLoader.loadImage(mMenuIcon1, list.get(0).getIconUrl(), defaultColor);
                if (list.size() > 1) {
                    ImageLoader.loadImage(mMenuIcon2, list.get(1).getIconUrl(), defaultColor);
                }
                if (list.size() > 2) {
                    ImageLoader.loadImage(mMenuIcon3, list.get(2).getIconUrl(), defaultColor);
                }
            }
        }


        mItemRoot.setOnClickListener(v -> {
            if (clickCallback != null) {
                // Menu tiles pass no progress view and no exposure extras.
                clickCallback.onItemClick(v, null, gameMenuDto,null);
            }
        });

        mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            {
                TraceWeaver.i(124491);
                TraceWeaver.o(124491);
            }

            @Override
            public boolean onLongClick(View view) {
                TraceWeaver.i(124494);
                if (clickCallback != null) {
                    clickCallback.bindView(view, gameMenuDto);
                }
                TraceWeaver.o(124494);
                // Returning false reports the long press as not consumed.
                return false;
            }

        });
        TraceWeaver.o(124502);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(124499);
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.game_menu_item, null);
        mMenuIvBg = mItemRoot.findViewById(R.id.menu_iv_bg);
        mMenuTitle = mItemRoot.findViewById(R.id.menu_title);
        mMenuIcon1 = mItemRoot.findViewById(R.id.menu_icon_1);
        mMenuIcon2 = mItemRoot.findViewById(R.id.menu_icon_2);
        mMenuIcon3 = mItemRoot.findViewById(R.id.menu_icon_3);
        ViewUtils2.setPressFeedback(mItemRoot, mItemRoot,true);
        TraceWeaver.o(124499);
        return mItemRoot;
    }
}

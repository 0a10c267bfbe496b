/*
 * Builds and fills one image-and-text card entry that shows either a game (GameDto) or a banner
 * (BannerDto). createView inflates the layout and caches its child views. bindView loads the main
 * image, name and description, and forwards clicks and long presses to the CardEventListener. It
 * also applies the corner mark through QgCardUtils. setImageSize resizes the frame around the main
 * image. createView must run before bindView or setImageSize, since the view fields are assigned
 * only there.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import app.image.ColorImageLoader;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgImageView;

public class RectImageTxtCardItem extends BaseCardItem {

    /**
     * Frame around the main image; setImageSize resizes this container rather than the image
     * itself.
     */
    FrameLayout ivIconLy;
    QgRoundedImageView ivIcon;
    TextView tvName;
    TextView tvDesc;
    /**
     * Not filled by bindView, but passed as the second argument of every item click.
     */
    CircleSweepProgressView progressView;
    QgRoundedImageView gameIcon;
    QgImageView mCornerMarkIcon;
    TextView mCornerMarkInfo;
    LinearLayout mCornerMarkView;

    /**
     * @param position 不用
     */
    @Override
    public View createView(Context context, int position) {
        TraceWeaver.i(130420);
        // With a null root the attachToRoot flag has no effect, and the root view gets no parent
        // layout params until a container adds it.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.rect_image_txt_card_item, null, true);
        ivIconLy = mItemRoot.findViewById(R.id.iv_icon_ly);
        ivIcon = mItemRoot.findViewById(R.id.iv_icon);
        tvName = mItemRoot.findViewById(R.id.tv_name);
        tvDesc = mItemRoot.findViewById(R.id.tv_desc);
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        gameIcon = mItemRoot.findViewById(R.id.game_icon);
        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);
        // Press feedback is triggered by the main image but applied to the whole entry root.
        ViewUtils2.setPressFeedback(ivIcon, mItemRoot, true);
        TraceWeaver.o(130420);
        return mItemRoot;
    }

    @Override
    public void bindView(View itemView, int position, ResourceDto data, final CardEventListener callback) {
        TraceWeaver.i(130421);
        final ColorDrawable drawable = new ColorDrawable(0x0d000000);
        // Only GameDto and BannerDto are handled; any other data leaves the views as the previous
        // bind left them.
        if (data instanceof GameDto) {
            final GameDto item = (GameDto) data;
            // The main image uses the game's dynamic icon and icon URL, and the ColorDrawable
            // created above is passed along with them.
            GameInfo.setGifIconPicUrl(ivIcon, item.getGameInfo().getDynamicIcon(), item.getGameInfo().getIconUrl(), drawable);
            final CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
            ivIcon.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130398);
                    TraceWeaver.o(130398);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(130399);
                    if (callback != null) {
                        // The click reports progressView, not the clicked image, as the view
                        // argument.
                        callback.onItemClick(view, progressView, item, gameClickExtra);
                    }
                    TraceWeaver.o(130399);
                }
            });
            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(130400);
                    TraceWeaver.o(130400);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(130401);
                    if (callback != null) {
                        callback.bindView(v, item);
                    }
                    TraceWeaver.o(130401);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            // After the name is set, the player count is formatted, with a null count read as 0.
            tvName.setText(item.getGameInfo().getDisplayName());
            //显示累计游玩人数
            String gamePlayer = QgCardUtils.getPlayerCount(item.getGameInfo().getPlayerCount() == null ? 0L : item.getGameInfo().getPlayerCount().longValue());
            // The description is written only when the name is non-empty; otherwise it is
            // cleared.
            if (!TextUtils.isEmpty(item.getGameInfo().getDisplayName())) {
                tvDesc.setText(gamePlayer);
            } else {
                tvDesc.setText("");
            }

            // The quick-game marker is drawn only in dev mode.
            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, item.getGameInfo());
            }
            // The corner mark is applied last in both branches, using the item's own data and the
            // bound itemView.
            QgCardUtils.setCornerMark(item, itemView, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        } else if (data instanceof BannerDto) {
            final BannerDto item = (BannerDto) data;
            ColorDrawable col = new ColorDrawable(0x0d000000);
            // Banners load their picture through ColorImageLoader instead of the game icon path,
            // with a ColorDrawable of their own.
            ColorImageLoader.displayImageWithDrawable(ivIcon, item.getPicUrl(), col);
            final CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
            ivIcon.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130407);
                    TraceWeaver.o(130407);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(130408);
                    if (callback != null) {
                        callback.onItemClick(view, progressView, item, gameClickExtra);
                    }
                    TraceWeaver.o(130408);
                }
            });
            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(130412);
                    TraceWeaver.o(130412);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(130413);
                    if (callback != null) {
                        callback.bindView(v, item);
                    }
                    TraceWeaver.o(130413);
                    return false;
                }
            });
            // Banner name and description come straight from the BannerDto, without the empty-name
            // check used in the game branch.
            tvName.setText(item.getGameName());
            tvDesc.setText(item.getDesc());
            String gameIconUrl = item.getGameIcon();
            // The small game icon is loaded only when the banner carries a game icon URL;
            // otherwise gameIcon is not touched.
            if (!TextUtils.isEmpty(gameIconUrl)) {
                GameInfo.setGifIconPicUrl(gameIcon, item.getDynamicIcon(), gameIconUrl, col);
            }
            QgCardUtils.setCornerMark(item, itemView, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        }
        TraceWeaver.o(130421);
    }

    /**
     * Sizes are given in dp and converted to pixels for the icon frame.
     */
    @Override
    public void setImageSize(int width, int height) {
        TraceWeaver.i(130424);
        ViewGroup.LayoutParams lp = ivIconLy.getLayoutParams();
        lp.width = ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), width);
        lp.height = ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), height);
        ivIconLy.setLayoutParams(lp);
        TraceWeaver.o(130424);
    }

    public RectImageTxtCardItem() {
        TraceWeaver.i(130419);
        TraceWeaver.o(130419);
    }
}

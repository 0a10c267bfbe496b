/*
 * Renders one game tile of a horizontal category card: a shaped icon, the name, a player count, a
 * category badge and a background tinted from the icon. createView inflates the layout and caches
 * every child view in fields that bindView depends on. bindView starts two asynchronous image
 * loads. One produces a color that reaches applyBackgroundColor, and the other masks the
 * downloaded icon into a shape. Click and long-click on the root forward the GameDto to the
 * CardEventListener, and setImageSize resizes the icon container.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.util.ViewUtils2;

import uiutil.ImageLoader;
import util.DensityUtil;
import imageloader.ImageLoadListener;
import app.card.bind.CardEventListener;

public class CategoryGameHoriCardItem extends BaseCardItem {
    ViewGroup mBg;
    ImageView mCategoryIcon;
    ProgressGameIcon mProgressGameIcon;
    CircleSweepProgressView progressView;
    TextView tvDesc;
    TextView tvName;

    public CategoryGameHoriCardItem() {
        TraceWeaver.i(123973);
        TraceWeaver.o(123973);
    }

    @Override
    public void bindView(final View clickView, int position, ResourceDto resourceDto, final CardEventListener callback) {
        TraceWeaver.i(123976);
        if (resourceDto instanceof GameDto) {
            final GameDto gameDto = (GameDto) resourceDto;
            // Resets the background to the card shape before the gradient load starts.
            // applyBackgroundColor casts the background to GradientDrawable, so this drawable has
            // to be one when the color arrives.
            this.mBg.setBackgroundResource(R.drawable.category_game_hori_card_bg_shape);
            if (this.mBg != null) {
                // Reads the current width and height of mBg at bind time; before the first layout
                // pass both can be 0. The icon URL and the DTO's picked color go to the loader,
                // and the color it returns is passed to applyBackgroundColor.
                ImageLoader.loadGradientBg(this.mItemRoot.getContext(), gameDto.getGameInfo().getIconUrl(), gameDto.getPickedColor(), this.mBg.getWidth(), this.mBg.getHeight(), color -> applyBackgroundColor(color));
            }
            ImageLoader.loadPicture(this.mProgressGameIcon.getIcon(), gameDto.getGameInfo().getIconUrl(), new ImageLoadListener() {

                {
                    TraceWeaver.i(123952);
                    TraceWeaver.o(123952);
                }

                @Override // imageloader.ImageLoadListener
                public boolean onLoadingComplete(String uri, Bitmap bAppicon) {
                    TraceWeaver.i(123955);
                    // Decodes the mask bitmap from resources on each successful load.
                    // Utils.generateShapeImage then combines it with the downloaded icon at a size
                    // of 92 dp, converted with Utils.dpToPx.
                    Bitmap b = BitmapFactory.decodeResource(clickView.getContext().getResources(), R.drawable.category_hori_game_icon_mask);
                    // A null bitmap leaves the icon as the loader set it.
                    if (bAppicon != null) {
                        CategoryGameHoriCardItem.this.mProgressGameIcon.getIcon().setImageBitmap(Utils.generateShapeImage(bAppicon, b, Utils.dpToPx(clickView.getContext(), 92.0f)));
                    }
                    TraceWeaver.o(123955);
                    return true;
                }

                @Override // imageloader.ImageLoadListener
                public boolean onLoadingFailed(String uri, Exception e) {
                    TraceWeaver.i(123954);
                    TraceWeaver.o(123954);
                    return false;
                }

                @Override // imageloader.ImageLoadListener
                public void onLoadingStarted(String uri) {
                    TraceWeaver.i(123953);
                    TraceWeaver.o(123953);
                }
            });
            this.tvName.setText(gameDto.getGameInfo().getName());
            // A null player number is treated as 0L before formatting, so the description text is
            // still set for a game without player data.
            String playerCount = Utils.getPlayerCount(gameDto.getGameInfo().getPlayerNum() == null ? 0L : gameDto.getGameInfo().getPlayerNum().longValue());
            this.tvDesc.setText(playerCount);
            ImageLoader.loadCategoryIcon(this.mCategoryIcon, gameDto.getCategoryTagIcon());
            // The quick-game symbol is considered only in dev mode; the Utils call itself decides
            // whether to show it.
            if (QgCardConfig.getInstance().isDevMode()) {
                Utils.showQuickGameSymbolIfNeed(this.mItemRoot, gameDto.getGameInfo());
            }
            final CardEventListener.ExposureParams gameExtra = new CardEventListener.ExposureParams();
            this.mItemRoot.setOnClickListener(new View.OnClickListener() {

                {
                    TraceWeaver.i(123960);
                    TraceWeaver.o(123960);
                }

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    TraceWeaver.i(123961);
                    if (callback != null) {
                        // Passes the circular progress view, not the icon, as the view argument,
                        // together with the DTO and the ExposureParams created for this bind.
                        callback.onItemClick(v, CategoryGameHoriCardItem.this.progressView, gameDto, gameExtra);
                    }
                    TraceWeaver.o(123961);
                }
            });
            this.mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {

                {
                    TraceWeaver.i(123968);
                    TraceWeaver.o(123968);
                }

                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View v) {
                    TraceWeaver.i(123969);
                    if (callback != null) {
                        callback.bindView(v, gameDto);
                    }
                    TraceWeaver.o(123969);
                    // Returning false leaves the long press unconsumed, so the framework may still
                    // deliver a click on release.
                    return false;
                }
            });
        }
        TraceWeaver.o(123976);
    }

    // Tints the card background with the color picked from the game icon.
    private void applyBackgroundColor(int color) {
        // Changes the color of the existing GradientDrawable in place, so the shape from
        // category_game_hori_card_bg_shape is kept. invalidate then forces a redraw with the new
        // color.
        GradientDrawable linearGradientDrawable = (GradientDrawable) this.mBg.getBackground();
        linearGradientDrawable.setColor(color);
        this.mBg.setBackgroundDrawable(linearGradientDrawable);
        this.mBg.invalidate();
    }

    @Override // com.nearme.play.card.base.body.item.base.BaseCardItem
    public View createView(Context context, int viewType) {
        TraceWeaver.i(123975);
        this.mItemRoot = LayoutInflater.from(context).inflate(R.layout.category_game_hori_card_item, null, true);
        this.mProgressGameIcon = (ProgressGameIcon) this.mItemRoot.findViewById(R.id.game_icon_ly);
        this.tvName = (TextView) this.mItemRoot.findViewById(R.id.tv_name);
        this.tvDesc = (TextView) this.mItemRoot.findViewById(R.id.tv_desc);
        this.progressView = (CircleSweepProgressView) this.mItemRoot.findViewById(R.id.iv_progress);
        this.mBg = (ViewGroup) this.mItemRoot.findViewById(R.id.card_bg);
        this.mCategoryIcon = (ImageView) this.mItemRoot.findViewById(R.id.category_icon);
        // Hides the corner mark on every tile of this type; visibility 8 is View.GONE, so the mark
        // takes no layout space.
        this.mItemRoot.findViewById(R.id.corner_mark_view).setVisibility(8);
        View view = this.mItemRoot;
        // Applies press feedback to the root, which is both the view that reacts and the view that
        // receives touches.
        ViewUtils2.setPressFeedback(view, view, true);
        View view2 = this.mItemRoot;
        TraceWeaver.o(123975);
        return view2;
    }

    @Override
    public void setImageSize(int width, int height) {
        TraceWeaver.i(123984);
        ViewGroup.LayoutParams params = this.mProgressGameIcon.getLayoutParams();
        // Each dimension is converted on its own with the icon's resources, so unequal arguments
        // give a rectangular icon.
        params.width = DensityUtil.dpToPx(this.mProgressGameIcon.getContext().getResources(), width);
        params.height = DensityUtil.dpToPx(this.mProgressGameIcon.getContext().getResources(), height);
        this.mProgressGameIcon.setLayoutParams(params);
        TraceWeaver.o(123984);
    }
}

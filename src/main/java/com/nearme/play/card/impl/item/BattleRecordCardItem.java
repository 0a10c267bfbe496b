/*
 * Builds and fills one game entry of a battle record card. createView inflates the root through
 * LayoutInflaterUtil and caches the icon, the name label, the context and a placeholder drawable.
 * bindView reads those cached fields, so createView has to run first. bindView then sets the left
 * margin from the position, loads the game's image and name, and forwards click and long-click to
 * the supplied CardEventListener. setImageSize resizes the icon when the card layer asks.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.LayoutInflaterUtil;
import com.nearme.play.model.data.GameDto;
import qi.ImageLoader;
import com.dalreren.perftest.trace.TraceWeaver;

import util.DensityUtil;
import app.card.util.ViewUtils2;
import app.card.bind.CardEventListener;

public class BattleRecordCardItem extends BaseCardItem {
    /**
     * Placeholder drawable created once in createView and handed to the image loader on every
     * bind.
     */
    private ColorDrawable defBg;
    /**
     * Captured in createView; bindView uses its resources for the margin conversion, so it stays
     * null until createView has run.
     */
    private Context mContext;
    TextView mName;
    private QgRoundedImageView mProgressGameIcon;

    public BattleRecordCardItem() {
        TraceWeaver.i(123867);
        TraceWeaver.o(123867);
    }

    @Override
    public void bindView(final View view, int pos, ResourceDto resourceDto, final CardEventListener callback) {
        TraceWeaver.i(123870);
        // The first item sits flush with leftMargin 0, and every later position (pos 1, pos 2, …)
        // gets 30 dp passed through DensityUtil.dpToPx, which spaces the items after the first
        // one. The cast assumes the root's layout params are MarginLayoutParams.
        if (pos == 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mItemRoot.getLayoutParams();
            marginLayoutParams.leftMargin = 0;
            this.mItemRoot.setLayoutParams(marginLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mItemRoot.getLayoutParams();
            int dpToPx = DensityUtil.dpToPx(this.mContext.getResources(), 30.0f);
            marginLayoutParams.leftMargin = dpToPx;
            this.mItemRoot.setLayoutParams(marginLayoutParams);
        }
        // For any other resource type, the text, image and listeners from an earlier bind are left
        // in place, because nothing here clears them.
        if (resourceDto instanceof GameDto) {
            final GameDto gameDto = (GameDto) resourceDto;
            // Passes both the cover URL and the icon URL together with defBg; ImageLoader decides
            // which one is shown.
            ImageLoader.loadCoverImage(this.mProgressGameIcon, gameDto.getGameInfo().getCoverUrl(), gameDto.getGameInfo().getIconUrl(), this.defBg);
            this.mName.setText(gameDto.getGameInfo().getName());
            // A fresh, empty ExposureParams is created on each bind and captured by the click
            // listener below.
            final CardEventListener.ExposureParams gameExtra = new CardEventListener.ExposureParams();
            view.setOnClickListener(new View.OnClickListener() {

                {
                    TraceWeaver.i(123849);
                    TraceWeaver.o(123849);
                }

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    TraceWeaver.i(123850);
                    if (callback != null) {
                        // Hands the rounded icon view to the listener along with the DTO.
                        callback.onItemClick(v, BattleRecordCardItem.this.mProgressGameIcon, gameDto, gameExtra);
                    }
                    TraceWeaver.o(123850);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {

                {
                    TraceWeaver.i(123857);
                    TraceWeaver.o(123857);
                }

                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View v) {
                    TraceWeaver.i(123858);
                    if (callback != null) {
                        callback.bindView(v, gameDto);
                    }
                    TraceWeaver.o(123858);
                    // Returning false leaves the long press unconsumed, so the framework may still
                    // deliver a click when the finger is released.
                    return false;
                }
            });
        }
        TraceWeaver.o(123870);
    }

    @Override // com.nearme.play.card.base.body.item.base.BaseCardItem
    public View createView(Context context, int viewType) {
        TraceWeaver.i(123869);
        this.mItemRoot = LayoutInflaterUtil.getBattleRecordRootView(context);
        this.mContext = context;
        this.mProgressGameIcon = (QgRoundedImageView) this.mItemRoot.findViewById(R.id.game_icon_ly);
        this.mName = (TextView) this.mItemRoot.findViewById(R.id.game_name);
        View view = this.mItemRoot;
        ViewUtils2.setPressFeedback(view, view, false);
        this.defBg = new ColorDrawable(15856113);
        View view2 = this.mItemRoot;
        TraceWeaver.o(123869);
        return view2;
    }

    @Override
    public void setImageSize(int width, int height) {
        TraceWeaver.i(123871);
        ViewGroup.LayoutParams params = this.mProgressGameIcon.getLayoutParams();
        // Width and height are converted separately with the icon's own resources, so
        // setImageSize(60, 60) yields a square icon.
        params.width = DensityUtil.dpToPx(this.mProgressGameIcon.getContext().getResources(), width);
        params.height = DensityUtil.dpToPx(this.mProgressGameIcon.getContext().getResources(), height);
        this.mProgressGameIcon.setLayoutParams(params);
        TraceWeaver.o(123871);
    }

    @Override
    public void setImageCorner(int imageCorner) {
        TraceWeaver.i(123872);
        TraceWeaver.o(123872);
    }
}

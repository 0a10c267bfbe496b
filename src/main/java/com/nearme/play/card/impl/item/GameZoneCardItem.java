/*
 * Builds and fills one game tile in a zone card: a rounded background image, the game name, an
 * online-player count, a PK button and a Lottie badge. createView must run before bindView,
 * because it inflates the layout and caches each child view that bindView later writes to.
 * bindView takes a GameDto, loads its background image, and through the loader's colour callback
 * re-tints the PK label and icon with the colour it receives. Taps on the tile and on the PK
 * button both go to the listener's onItemClick. The Lottie view's end listener posts a call to o
 * on a main-thread Handler 1500 ms after each end.
 */
package com.nearme.play.card.impl.item;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import dialog.ColorParser;
import ao.DrawableHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameDetailDto;
import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

import app.card.util.ViewUtils2;

import qi.ImageLoader;

public class GameZoneCardItem extends BaseCardItem {

    private ImageView ivGameBg;
    private TextView tvGameName;
    private TextView tvPlayerOnline;
    private CircleSweepProgressView progressView;
    private TextView mTvGamePk;
    private View rlPkBtn;
    private ImageView ivPK;
    private LottieAnimationView animView;
    /**
     * Created in createView on the main looper, so the delayed Runnable posted after each Lottie
     * end runs on the UI thread.
     */
    private Handler handler;

    public GameZoneCardItem() {
        TraceWeaver.i(124558);
        TraceWeaver.o(124558);
    }

    /**
     * Masks uiMode with 48 (0x30, Configuration.UI_MODE_NIGHT_MASK) and compares with 32 (0x20,
     * UI_MODE_NIGHT_YES), so a day or undefined night mode both give false.
     */
    private boolean isNightMode(Context context) {
        TraceWeaver.i(124575);
        boolean nightMode = 32 == (context.getResources().getConfiguration().uiMode & 48);
        TraceWeaver.o(124575);
        return nightMode;
    }

    @Override
    public void bindView(View view, final int idx, ResourceDto dto, final CardEventListener callback) {
        TraceWeaver.i(124565);
        // Press feedback on the tile root is reapplied on every bind with false as the last flag;
        // the PK button gets its own feedback once in createView with true.
        ViewUtils2.setPressFeedback(view, mItemRoot, false);
        boolean isDarkMode = isNightMode(view.getContext());
        // A ResourceDto of any other type leaves every view and listener as the previous bind left
        // it.
        if (dto instanceof GameDto) {
            final Context context = tvPlayerOnline.getContext();
            final GameDto itemData = (GameDto) dto;
            GameDetailDto result = itemData.getGameInfo();
            // With null game info, the name, background, count and PK tint keep their earlier
            // values, but the click listeners below are still rebound.
            if (result != null) {
                // This 16 dp rounded fill is both the immediate background and the placeholder
                // passed to the loader; its colour switches on dark mode.
                final GradientDrawable tempDrawable = DrawableHelper.createGradientDrawable(Utils.dpToPx(context, 16.0F),
                        0, 0, ColorParser.parseColor(isDarkMode ? "#99494A4B" : "#0d000000"));
                ivGameBg.setBackgroundDrawable(tempDrawable);
                tvGameName.setText(result.getName());
                // The callback receives a colour int and applies it to the PK label and to a
                // freshly tinted copy of the PK icon; invalidate forces the label to redraw with
                // the new colour.
                ImageLoader.loadImageWithColorCallback(ivGameBg, result.getBackgroundUrl(),
                        intColor -> {
                            mTvGamePk.setTextColor(intColor);
                            mTvGamePk.invalidate();
                            ivPK.setBackgroundDrawable(createTintDrawable(context, R.drawable.ic_pk, intColor));
                        }, tempDrawable);
                Long onlinePlayer = result.getOnlineCount();
                // A missing count is shown as zero, so the string resource is formatted with "0"
                // rather than "null".
                if (null == onlinePlayer) {
                    onlinePlayer = Long.valueOf(0);
                }
                tvPlayerOnline.setText(context.getString(R.string._playing_online, String.valueOf(onlinePlayer)));
            }
            // One ExposureParams object is made per bind and shared by the tile and PK-button
            // click listeners.
            final CardEventListener.ExposureParams extra = new CardEventListener.ExposureParams();
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onItemClick(v, progressView, itemData, extra);
                    }
                }
            });

            // The PK button reports the same progress view, data and params as a tile tap; the two
            // differ only in the view passed as v.
            rlPkBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onItemClick(v, progressView, itemData, extra);
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (null != callback) {
                        callback.bindView(v, itemData);
                    }
                    // Returning false leaves the long press unconsumed, so the framework may still
                    // deliver the tile's click when the finger lifts.
                    return false;
                }
            });
        }
        TraceWeaver.o(124565);
    }

    /**
     * Returns a tinted copy of a drawable resource, or null when ContextCompat finds none.
     * mutate() gives the wrapped drawable its own state, so setting the tint does not change other
     * drawables loaded from the same resource.
     */
    public Drawable createTintDrawable(Context context, int resId, int color) {
        TraceWeaver.i(124566);
        final Drawable drawable = ContextCompat.getDrawable(context, resId);

        if (drawable == null) {
            TraceWeaver.o(124566);
            return null;
        }

        final Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        TraceWeaver.o(124566);
        return wrapped;
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(124561);
        // Inflated with no parent, so the root carries no layout params until the card adds it to
        // a container.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.game_zone_card_item, null);
        progressView = ((CircleSweepProgressView) mItemRoot.findViewById(R.id.iv_progress));
        ivGameBg = (ImageView) mItemRoot.findViewById(R.id.iv_bg);
        tvPlayerOnline = ((TextView) mItemRoot.findViewById(R.id.tv_player_num_online));
        mTvGamePk = ((TextView) mItemRoot.findViewById(R.id.tv_game_pk));
        tvGameName = ((TextView) mItemRoot.findViewById(R.id.tv_name));
        ivPK = ((ImageView) mItemRoot.findViewById(R.id.iv_pk));
        rlPkBtn = (View) mItemRoot.findViewById(R.id.rl_btn_pk);
        ViewUtils2.setPressFeedback(rlPkBtn, rlPkBtn, true);
        // White is the PK colour until a bind's image callback supplies another one.
        mTvGamePk.setTextColor(Color.WHITE);
        ivPK.setBackgroundDrawable(createTintDrawable(context, R.drawable.ic_pk, Color.WHITE));
        handler = new Handler(Looper.getMainLooper());
        animView = mItemRoot.findViewById(R.id.iv_online_anim);
        // Loads online.json from the app assets; o is called once right after the listener is
        // registered, and again 1500 ms after each animation end.
        animView.setAnimation("online.json");
        animView.d(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(124550);
                TraceWeaver.o(124550);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(124551);
                TraceWeaver.o(124551);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(124552);
                handler.postDelayed(new Runnable() {
                    {
                        TraceWeaver.i(124547);
                        TraceWeaver.o(124547);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(124548);
                        // The Runnable runs 1500 ms later, so it checks animView before calling o.
                        if (animView != null) {
                            animView.o();
                        }
                        TraceWeaver.o(124548);
                    }
                }, 1500);
                TraceWeaver.o(124552);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(124553);
                TraceWeaver.o(124553);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(124554);
                TraceWeaver.o(124554);
            }
        });
        animView.o();
        TraceWeaver.o(124561);
        return mItemRoot;
    }

    /**
     * Returns the view built by createView, or null if createView has not run yet.
     */
    public View getRootView() {
        TraceWeaver.i(124572);
        View ret = mItemRoot;
        TraceWeaver.o(124572);
        return ret;
    }

}

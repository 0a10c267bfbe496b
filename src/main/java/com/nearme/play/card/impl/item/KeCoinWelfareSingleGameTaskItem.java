/*
 * Renders one game and its welfare tasks as a list card item that can fold and unfold. createView
 * inflates the layout and caches its views. bindView fills the game header, inflates one row per
 * task into the container, and sizes the container to full height or zero from the fold state held
 * in the resource's total field (1 expanded, 0 folded). A footer click runs createAnimator, which
 * animates height and alpha between those two sizes and writes the new state back into the
 * resource when the height reaches its end value. setFooterText swaps the label and arrow icon at
 * once. The full height is a field shared by binding and animation.
 */
package com.nearme.play.card.impl.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.animation.AnimationInterpolator;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.GameRankDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;
import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;
import id.StringRes;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class KeCoinWelfareSingleGameTaskItem extends BaseCardItem {
    private static final String TASK_AWARD_EXP = "exp";
    private static final String TASK_AWARD_GOLD = "gold";
    private static final String TASK_AWARD_MARKET_VOUCHER = "market_voucher";
    private static final String TASK_AWARD_KE_COIN_QUAN = "kebi_quan";
    /**
     * Values of a task's sort field for "kebi_quan" tasks; each one picks the unit text, the tag
     * text and how the number is formatted in bindView.
     */
    private static final int TICKET_DISCOUNT = 5;
    private static final int TICKET_EXPEND = 1;
    private static final int TICKET_HOCK = 2;
    private static final int TICKET_QUAN_CONSUME_DISCOUNT = 7;
    private static final int TICKET_RED_PACKET = 8;
    /**
     * Fold states as stored in the resource's total field; 1 means the task list is shown.
     */
    private static final int STATE_FOLDING = 0;
    private static final int STATE_EXPAND = 1;
    /**
     * Shared by every instance; formats task start and end times as year/month/day with no zero
     * padding.
     */
    private static final SimpleDateFormat simpleDateFormat;
    /**
     * Full expanded height of the task container in pixels: bindView sets it to task count times
     * 60dp, and the fold animations use it as their end point.
     */
    private int height;
    private Context mContext;
    private QgTextView title;
    private QgTextView desc;
    private QgButton play;
    private QgTextView footer;
    private LinearLayout mContainer;
    private QgRoundedImageView mGameIcon;
    /**
     * Set once an opening animation has started its fade-in, so the fade-in starts only once per
     * run; it is reset when the height animation reaches its end value.
     */
    private boolean isEnd = false;

    static {
        TraceWeaver.i(129897);
        simpleDateFormat = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
        TraceWeaver.o(129897);
    }

    public KeCoinWelfareSingleGameTaskItem() {
        TraceWeaver.i(129888);
        this.height = 0;
        TraceWeaver.o(129888);
    }

    @Override
    public View createView(Context context, int type) {
        TraceWeaver.i(129889);
        mContext = context;
        // With a null parent the attach flag has no effect, so the returned view is the layout's
        // own root; it is kept in mItemRoot for later lookups.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_ke_coin_welfare_single_game_task_item, null, true);
        title = mItemRoot.findViewById(R.id.title);
        desc = mItemRoot.findViewById(R.id.description);
        play = mItemRoot.findViewById(R.id.play);
        footer = mItemRoot.findViewById(R.id.footer);
        mContainer = mItemRoot.findViewById(R.id.ke_coin_welfare_task_container);
        mGameIcon = mItemRoot.findViewById(R.id.game_icon);
        TraceWeaver.o(129889);
        return mItemRoot;
    }

    @Override
    public void bindView(View itemRoot, int position, ResourceDto resourceDto, final CardEventListener listener) {
        TraceWeaver.i(129890);
        // The resource must be a GameRankDto; any other type throws ClassCastException here.
        final GameRankDto rankDto = (GameRankDto) resourceDto;
        final GameDto gameDto = rankDto.getGame();
        title.setText(gameDto.getGameInfo().getDisplayName());
        desc.setText(gameDto.getGameShowInfo());
        // A fresh, empty exposure params object is passed with each play click.
        final CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
        ColorImageLoader.displayImageWithDrawable(mGameIcon, gameDto.getGameInfo().getIconUrl(),
                new ColorDrawable(218103808));
        play.setOnClickListener((av) -> {
            if (listener != null) {
                listener.onItemClick(av, null, gameDto, exposureParams);
            }
        });
        // The item may be rebound to new data, so the old task rows are removed before the new
        // ones are added.
        mContainer.removeAllViews();
        List<TaskItemDto> taskItems = rankDto.getItems();
        for (int i = 0; i < taskItems.size(); i++) {
            final TaskItemDto taskItemDto = taskItems.get(i);
            // Inflated against the container with attach false, so the row gets the container's
            // layout params; it is added explicitly at the end of the loop.
            View view = LayoutInflater.from(mContext).inflate(R.layout.ke_coin_welfare_recent_game_task_item, mContainer, false);
            QgRoundedImageView icon = view.findViewById(R.id.task_icon);
            TextView title = view.findViewById(R.id.task_title);
            TextView time = view.findViewById(R.id.task_time);
            TextView number = view.findViewById(R.id.task_number);
            TextView unit = view.findViewById(R.id.task_unit);
            TextView ticketUnit = view.findViewById(R.id.task_ticket_unit);

            // Title and time widths are fixed to 232dp on each row; the cast needs these views to
            // sit directly in a ConstraintLayout.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
            layoutParams.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 232);
            title.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) time.getLayoutParams();
            layoutParams2.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 232);
            time.setLayoutParams(layoutParams2);

            // Only tasks whose button value is "kebi_quan" and whose sort is non-null get the
            // fixed ticket icon and the amount and unit texts. All other tasks load their icon
            // from the task's own URL and leave number and unit untouched.
            if (TextUtils.equals(taskItemDto.getButton(), TASK_AWARD_KE_COIN_QUAN) && taskItemDto.getSort() != null) {
                int type = taskItemDto.getSort();
                icon.setImageResource(R.drawable.ke_coin_welfare_task_icon_bg);
                icon.setCornerRadius(ScreenUtils.resourcesDpToPx(mContext.getResources(), 12));
                switch (type) {
                    case TICKET_EXPEND:
                        unit.setText(mContext.getResources().getText(StringRes.card_ke_coin_welfare_task_ticket_comm));
                        ticketUnit.setText(mContext.getResources().getText(StringRes.ke_coin_welfare_ticket_expend_limit_tag));
                        // The state field carries the amount in hundredths; for example, a state
                        // of 500 shows "5".
                        number.setText(formatKebi(taskItemDto.getState()));
                        break;
                    case TICKET_HOCK:
                        unit.setText(mContext.getResources().getText(StringRes.card_ke_coin_welfare_task_ticket_comm));
                        ticketUnit.setText(mContext.getResources().getText(StringRes.ke_coin_welfare_ticket_hock_tag));
                        number.setText(formatKebi(taskItemDto.getState()));
                        break;
                    case TICKET_DISCOUNT:
                        unit.setText(mContext.getResources().getText(StringRes.ke_coin_welfare_task_ticket_discount));
                        ticketUnit.setText(mContext.getResources().getText(StringRes.ke_coin_welfare_ticket_discount_limit_tag));
                        // Discount tickets show the ratio field, formatted by QgCardUtils, in
                        // place of an amount.
                        number.setText(QgCardUtils.formatVouDiscount(taskItemDto.getRatio()));
                        break;
                    case TICKET_QUAN_CONSUME_DISCOUNT:
                        unit.setText(mContext.getResources().getText(StringRes.ke_coin_welfare_task_ticket_discount));
                        ticketUnit.setText(mContext.getResources().getText(StringRes.ke_coin_welfare_ticket_consume_discount_tag));
                        number.setText(QgCardUtils.formatVouDiscount(taskItemDto.getRatio()));
                        break;
                    case TICKET_RED_PACKET:
                        unit.setText(mContext.getResources().getText(StringRes.card_ke_coin_welfare_task_ticket_comm));
                        ticketUnit.setText(mContext.getResources().getText(StringRes.card_welfare_task_ticket_red_packet));
                        number.setText(formatKebi(taskItemDto.getState()));
                        break;
                    // Unknown sort values keep the fixed icon but set no number or unit text.
                    default:
                        break;
                }
            } else {
                ColorImageLoader.displayImageWithDrawable(icon, taskItemDto.getUserTaskDto().getIcon(),
                        new ColorDrawable(218103808));
            }
            title.setText(taskItemDto.getUserTaskDto().getTitle());
            // Both times are formatted with the shared pattern and joined with " - ".
            time.setText(simpleDateFormat.format(taskItemDto.getStartTime()) + " - " + simpleDateFormat.format(taskItemDto.getEndTime()));
            mContainer.addView(view);
        }
        setFooterText(rankDto.getTotal());
        // Each task row counts as 60dp tall, so three tasks give a full height of 180dp converted
        // to pixels.
        height = taskItems.size() * ScreenUtils.resourcesDpToPx(mContext.getResources(), 60);
        // Only a total of 1 shows the list at full height and opacity; any other value hides it
        // with zero height and zero alpha.
        boolean isEnabled = rankDto.getTotal() == STATE_EXPAND;
        final FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        frameLayoutParams.height = isEnabled ? height : 0;
        mContainer.setLayoutParams(frameLayoutParams);
        mContainer.setAlpha(isEnabled ? 1f : 0f);

        // The state is read at click time, not captured at bind time, because the animator writes
        // the new state into the resource when it finishes. The footer label flips at once, while
        // the state changes only at the animation's end.
        footer.setOnClickListener(view -> {
            createAnimator(rankDto.getTotal() == STATE_EXPAND, rankDto);
            setFooterText(rankDto.getTotal() == STATE_EXPAND ? STATE_FOLDING : STATE_EXPAND);
        });

        TraceWeaver.o(129890);
    }

    /**
     * When isExpand is true (the list is shown now), animates the container from full height to
     * zero over 500 ms; otherwise from zero to full height. Closing also runs a 300 ms view fade
     * and leaves alpha at 0. Opening hides the container first and starts a 400 ms fade-in once
     * the height passes a threshold. The new fold state goes into rankDto only when the height
     * reaches its end value.
     */
    private void createAnimator(final boolean isExpand, GameRankDto rankDto) {
        TraceWeaver.i(129892);
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.setInterpolator(new AnimationInterpolator());
        alphaAnimator.setDuration(400);
        alphaAnimator.addUpdateListener((valueAnimator) -> {
            float alpha = (float) valueAnimator.getAnimatedValue();
            mContainer.setAlpha(alpha);
        });
        // Opening starts invisible, so rows are not seen before the fade-in begins.
        if (!isExpand) {
            mContainer.setAlpha(0);
        }
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(isExpand ? height : 0, isExpand ? 0 : height);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AnimationInterpolator());
        // Height at which the fade-in starts during opening; for example, a full height of 1000px
        // gives 1000 / 500 * 100 = 200px.
        final int ofHeightAlphaAnim = height / 500 * 100;
        valueAnimator.addUpdateListener((valueAnimator0) -> {
            int value = (int) valueAnimator0.getAnimatedValue();
            // Applies only when opening, and the isEnd flag keeps later frames from starting the
            // fade-in again.
            if (!isEnd && !isExpand && value >= ofHeightAlphaAnim) {
                isEnd = true;
                alphaAnimator.start();
            }
            // Height is applied by rewriting the container's FrameLayout params on each frame, so
            // the container must sit in a FrameLayout.
            final FrameLayout.LayoutParams frameLayoutParams1 = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            frameLayoutParams1.height = value;
            mContainer.setLayoutParams(frameLayoutParams1);
            // Reaching the end value finishes the toggle: the flag is reset and the opposite state
            // is stored, which the next footer click reads.
            if (value == (isExpand ? 0 : height)) {
                isEnd = false;
                rankDto.setTotal(isExpand ? STATE_FOLDING : STATE_EXPAND);
            }
        });
        valueAnimator.start();

        // Closing fades the view while the height shrinks; onAnimationEnd then sets alpha to 0 so
        // the container stays hidden once the view animation ends.
        if (isExpand) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(300);
            mContainer.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                {
                    TraceWeaver.i(129879);
                    TraceWeaver.o(129879);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    TraceWeaver.i(129880);
                    TraceWeaver.o(129880);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TraceWeaver.i(129881);
                    mContainer.setAlpha(0);
                    TraceWeaver.o(129881);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    TraceWeaver.i(129883);
                    TraceWeaver.o(129883);
                }
            });
        }
        TraceWeaver.o(129892);
    }

    /**
     * Turns an amount held in hundredths into display text. Zero gives "0", and whole multiples of
     * 100 drop decimals (300 gives "3"). Other values are divided as a double (150 gives "1.5").
     */
    private String formatKebi(int kebi) {
        TraceWeaver.i(129895);
        String value;
        if (kebi == 0) {
            value = String.valueOf(0);
        } else if ((kebi % 100) == 0) {
            value = String.valueOf(kebi / 100);
        } else {
            value = String.valueOf(kebi / 100.00);
        }
        TraceWeaver.o(129895);

        return value;
    }

    /**
     * When total is 1, sets the footer to the fold label with the retract icon; otherwise to the
     * expand label with the expand icon. The icon sits right of the text, 4dp away.
     */
    private void setFooterText(int total) {
        TraceWeaver.i(129894);
        boolean isExpand = total == STATE_EXPAND;
        footer.setText(isExpand ? mContext.getResources().getString(StringRes.fold) : mContext.getResources().getString(StringRes.expand));
        footer.setCompoundDrawablesWithIntrinsicBounds(null, null, isExpand ? mContext.getResources().getDrawable(R.drawable.retract) : mContext.getResources().getDrawable(R.drawable.expand), null);
        footer.setCompoundDrawablePadding(ScreenUtils.resourcesDpToPx(mContext.getResources(), 4));
        TraceWeaver.o(129894);
    }

}

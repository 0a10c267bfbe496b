/*
 * Binds a NoticeDto to one tile: a background picture over a rounded placeholder, the game's
 * display name, and a tag that shows "today", a month and day, or a year and month depending on
 * how the notice date compares with the current date. Clicks and long clicks on the bound view are
 * forwarded to the CardEventListener with the notice's game. createView must run before bindView,
 * because bindView writes into the views that createView looks up and stores in fields.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.NoticeDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;
import dialog.ColorParser;
import dialog.ShapeDrawableUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyRecommendationCardItem extends BaseCardItem {
    private ImageView ivGameBg;
    private CircleSweepProgressView progressView;
    private TextView tvTag;
    private TextView tvGameName;
    /**
     * Pads a number to at least two digits, so a month of 3 becomes "03" and a day of 12 stays
     * "12".
     */
    DecimalFormat decimalFormat;

    public DailyRecommendationCardItem() {
        TraceWeaver.i(128860);
        decimalFormat = new DecimalFormat("00");
        TraceWeaver.o(128860);
    }

    @Override
    public View createView(Context context, int layoutId) {
        TraceWeaver.i(128862);
        // Inflated with no parent, so the root's layout params are left for whichever container
        // adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.daily_recommendation_card_item, null);
        mItemRoot = view;
        progressView = view.findViewById(R.id.iv_progress);

        ivGameBg =  view.findViewById(R.id.iv_bg);
        tvTag = view.findViewById(R.id.tv_player_num_online);
        tvGameName = view.findViewById(R.id.tv_name);
        TraceWeaver.o(128862);
        return view;
    }

    @Override
    public void bindView(final View imageView, int pos, final ResourceDto dto,
            final CardEventListener callback) {
        TraceWeaver.i(128865);
        // Any other dto type returns early, so a recycled view keeps the text, image and listeners
        // of its previous bind.
        if(!(dto instanceof NoticeDto)){
            TraceWeaver.o(128865);
            return;
        }
        ViewUtils2.setPressFeedback(imageView, mItemRoot, false);

        // Night mode only changes the placeholder colour drawn behind the background picture.
        boolean nightMode = isNightMode(imageView.getContext());
        NoticeDto noticeDto = (NoticeDto) dto;
        Context context = tvTag.getContext();
        GameDto gameDto = noticeDto.getGame();
        // When the game or its info is null, the background and name are not set, so they keep
        // whatever they showed before.
        if (gameDto != null) {
            GameInfo gameInfo = gameDto.getGameInfo();
            if (gameInfo != null) {
                // 背景图片
                String color = nightMode ? "#99494A4B" : "#0d000000";
                // The 16 dp value is converted to pixels for the current screen density before
                // being passed as the first argument.
                GradientDrawable desDrawable = ShapeDrawableUtils.createStrokedRoundDrawable(ScreenUtils.resourcesDpToPx(context.getResources(), 16.0F), 0, 0, ColorParser.parseColor(color));
                ColorImageLoader.displayImageWithDrawable(ivGameBg, noticeDto.getPicUrl(), desDrawable);

                tvGameName.setText(gameInfo.getDisplayName());
            }
        }

        Date date = noticeDto.getDate();
        if (date != null) {
            // The current year, month and day are read before setTime, because the same Calendar
            // instance is then overwritten with the notice date.
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to get the calendar month used in the
            // displayed text.
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDate = calendar.get(Calendar.DATE);
            calendar.setTime(date);

            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DATE);
            // For example, a notice dated the 7th of month 3 in the current year, but not today,
            // takes the month-day branch with month "03" and day "07"; a date in another year gets
            // the year and padded month.
            boolean daySame = currentYear == y && currentMonth == m && currentDate == d;
            String day = decimalFormat.format(d);
            String month = decimalFormat.format(m);
            if (daySame) {
                tvTag.setText(R.string.daily_recommendation_today);
            } else if (currentYear == y) {
                tvTag.setText(tvTag.getResources().getString(R.string.daily_recommendation_month_day, month, day));
            } else {
                tvTag.setText(tvTag.getResources().getString(R.string.daily_recommendation_year_month, String.valueOf(y), month));
            }

        }

        final CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
        // May be null when the notice has no game; the callbacks then receive null.
        final GameDto finalGameDto = gameDto;
        // Listeners are replaced on every bind, so a recycled view always reports the dto from its
        // latest bind.
        imageView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(v, progressView, finalGameDto, gameClickExtra);
            }
        });

        imageView.setOnLongClickListener(v -> {
            if (callback != null) {
                callback.bindView(v, finalGameDto);
            }
            // Returning false leaves the long click unconsumed after the callback runs.
            return false;
        });
        TraceWeaver.o(128865);
    }


    private boolean isNightMode(Context context) {
        TraceWeaver.i(128877);
        // Masking uiMode keeps only the night bits, so other mode flags do not affect the
        // comparison.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean nightMode = Configuration.UI_MODE_NIGHT_YES == mode;
        TraceWeaver.o(128877);
        return nightMode;
    }

    /**
     * Returns the root stored by createView, which is null until createView has run.
     */
    public View getRootView() {
        TraceWeaver.i(128876);
        TraceWeaver.o(128876);
        return mItemRoot;
    }
}

package com.nearme.play.card.impl.item;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.NoticeDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyRecommendationCardItemTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String tagFor(Calendar date) {
        DailyRecommendationCardItem item = new DailyRecommendationCardItem();
        View view = item.createView(context, 0);
        NoticeDto notice = new NoticeDto();
        notice.setDate(date.getTime());
        item.bindView(view, 0, notice, null);
        return ((TextView) view.findViewById(R.id.tv_player_num_online)).getText().toString();
    }

    @Test
    public void aRecommendationIsTaggedTodayElseByMonthAndDayElseByYearAndMonth() {
        Calendar today = Calendar.getInstance();
        assertEquals(context.getString(R.string.daily_recommendation_today), tagFor(today));

        Calendar sameYear = Calendar.getInstance();
        sameYear.set(Calendar.MONTH, today.get(Calendar.MONTH) == 0 ? 1 : 0);
        sameYear.set(Calendar.DATE, 7);
        String month = String.format("%02d", sameYear.get(Calendar.MONTH) + 1);
        assertEquals(context.getString(R.string.daily_recommendation_month_day, month, "07"), tagFor(sameYear));

        Calendar lastYear = Calendar.getInstance();
        lastYear.set(today.get(Calendar.YEAR) - 1, Calendar.MARCH, 5);
        assertEquals(context.getString(R.string.daily_recommendation_year_month,
                String.valueOf(today.get(Calendar.YEAR) - 1), "03"), tagFor(lastYear));
    }
}

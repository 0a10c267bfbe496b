package app.card.view2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

import app.res3.DrawableRes2;

/** The conversation list labels a message's date by how long ago it was sent. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImBindingAdaptersTest {

    private static Date daysAgo(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }

    @Test
    public void todayShowsTheTimeYesterdayAWordAndEarlierYearsTheFullDate() {
        assertEquals("00:05", ImBindingAdapters.formatDateLabel(daysAgo(0, 0, 5)));
        assertEquals("昨天", ImBindingAdapters.formatDateLabel(daysAgo(1, 23, 59)));

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.MARCH);
        lastYear.set(Calendar.DAY_OF_MONTH, 4);
        assertEquals(lastYear.get(Calendar.YEAR) + "年03月04日", ImBindingAdapters.formatDateLabel(lastYear.getTime()));
    }

    @Test
    public void earlierThisWeekShowsTheWeekdayAndEarlierThisYearTheMonthAndDay() {
        Calendar today = Calendar.getInstance();
        // Monday of this week (the week runs Monday to Sunday)
        int daysSinceMonday = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        if (daysSinceMonday >= 2) {
            assertEquals("星期一", ImBindingAdapters.formatDateLabel(daysAgo(daysSinceMonday, 12, 0)));
        }
        Date weekBefore = daysAgo(daysSinceMonday + 2, 12, 0);
        Calendar c = Calendar.getInstance();
        c.setTime(weekBefore);
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            assertEquals(String.format("%02d月%02d日", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)),
                    ImBindingAdapters.formatDateLabel(weekBefore));
        }
    }

    @Test
    public void aReusedRowOfAGameWithoutAnIconShowsTheDefaultIcon() {
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        // the icon of the game the row showed before
        icon.setImageResource(android.R.drawable.star_on);

        ImBindingAdapters.setGameIconUrl(icon, "");

        assertEquals(DrawableRes2.game_icon_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}

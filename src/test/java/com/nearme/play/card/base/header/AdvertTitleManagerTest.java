package com.nearme.play.card.base.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.view.CountTimeView;
import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.standalone.uiwidget.QgTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertTitleManagerTest {

    @Test
    public void advertCardCountsDownFromServerTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout header = new FrameLayout(context);
        QgTextView subTitle = new QgTextView(context);
        subTitle.setId(R.id.advert_sub_title);
        header.addView(subTitle);
        CountTimeView countTime = new CountTimeView(context);
        countTime.setId(R.id.card_count_time_view);
        header.addView(countTime);

        CardDto dto = new CardDto();
        dto.setDisplayTitleType(1);
        dto.setLogin(true);
        dto.setEmainingTime(5000L);

        AdvertTitleManager manager = new AdvertTitleManager(header, null);
        manager.bindCard(dto, true);
        assertEquals(View.VISIBLE, countTime.getVisibility());
        assertTrue(manager.isTimerRunning());

        // the timer's first tick comes from its own thread: waited for in real time, bounded
        TextView second = countTime.findViewById(R.id.second);
        TestSetup.await(() -> second.getText().length() > 0);
        assertEquals("04", second.getText().toString());
        assertTrue(manager.getRemainingTime() < 5000L);
        manager.stopCountdown();
    }
}

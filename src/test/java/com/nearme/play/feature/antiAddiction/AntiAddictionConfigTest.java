package com.nearme.play.feature.antiAddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.response.HolidayInfoRsp;
import com.heytap.game.instant.platform.proto.response.PreventAddictionRsp;
import com.heytap.game.instant.platform.proto.response.TimeRuleRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

/** The anti-addiction strategy from the server becomes the rules the play-time checks apply. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionConfigTest {

    private static PreventAddictionRsp strategy(int configStatus) {
        TimeRuleRsp rule = new TimeRuleRsp();
        rule.setStartAge(8);
        rule.setEndAge(16);
        rule.setForbidStartTime("22:00:00");
        rule.setForbidEndTime("08:00:00");
        rule.setWorkdayTime(90);
        rule.setHolidayTime(180);
        HolidayInfoRsp holiday = new HolidayInfoRsp();
        holiday.setHoliday(true);
        PreventAddictionRsp rsp = new PreventAddictionRsp();
        rsp.setConfigStatus(configStatus);
        rsp.setTimeRuleStatus(1);
        rsp.setTimeControlType(0);
        rsp.setTimeRuleRsps(Collections.singletonList(rule));
        rsp.setHolidayInfoRsp(holiday);
        rsp.setRemindTime(5);
        rsp.setServerTime(1_700_000_000_000L);
        rsp.setCleanTime("00:00:00");
        return rsp;
    }

    /** Only a strategy that is online (status 4) applies; its minutes become milliseconds and its switches and clock are kept. */
    @Test
    public void anOnlineStrategyBecomesTheRules() {
        assertNull(AntiAddictionBusiness.buildConfig(strategy(3)));

        AntiAddictionConfig config = AntiAddictionBusiness.buildConfig(strategy(4));
        assertTrue(config.isTimeRuleEnabled());
        assertFalse(config.isTimeControlEnabled());
        assertTrue(config.isHoliday());
        assertEquals(5 * 60 * 1000, config.getTipDuration());
        assertEquals(1_700_000_000_000L, config.getLastSyncTime());
        // no real-name rule in the strategy: no real name is asked for playing or paying
        assertEquals(0, config.getGameType());
        assertEquals(0, config.getPayType());

        AntiAddictionConfig.TimeDuration rule = config.getTimeDurations().get(0);
        assertEquals(90 * 60 * 1000L, rule.workdayTime);
        assertEquals(180 * 60 * 1000L, rule.holidayTime);
        assertTrue(rule.containsAge(8));
        assertTrue(rule.containsAge(15));
        assertFalse(rule.containsAge(16));
        assertFalse(rule.containsAge(18));
    }

    /** A night window runs past midnight, bounds included; a window within the day excludes its bounds. */
    @Test
    public void forbiddenHoursWrapPastMidnight() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        AntiAddictionConfig.TimeDuration night = new AntiAddictionConfig.TimeDuration(8, 16, "22:00:00", "08:00:00", 90, 180);
        assertTrue(night.isTimeForbidden(format, "22:00:00"));
        assertTrue(night.isTimeForbidden(format, "23:30:00"));
        assertTrue(night.isTimeForbidden(format, "08:00:00"));
        assertFalse(night.isTimeForbidden(format, "12:00:00"));

        AntiAddictionConfig.TimeDuration noon = new AntiAddictionConfig.TimeDuration(8, 16, "12:00:00", "14:00:00", 90, 180);
        assertTrue(noon.isTimeForbidden(format, "13:00:00"));
        assertFalse(noon.isTimeForbidden(format, "12:00:00"));
        assertFalse(noon.isTimeForbidden(format, "15:00:00"));
        assertFalse(noon.isTimeForbidden(format, "not a time"));
    }
}

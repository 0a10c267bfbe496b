/*
 * Holds a set of anti-addiction settings and counters as plain mutable state: the verification
 * state, daily and weekly play counts, continuous-play and reminder limits, per-age forbidden
 * windows and allowances, tip responses and the real-name rule. Values come in through setters and
 * go out through getters. setContinuousPlayLimit and setRemindInterval take seconds and store
 * milliseconds, and the nested TimeDuration turns its minute allowances into milliseconds.
 * TimeDuration can also tell whether a clock time falls in its forbidden window and whether an age
 * belongs to its band.
 */
package com.nearme.play.feature.antiAddiction;

import androidx.annotation.NonNull;

import com.heytap.game.instant.platform.proto.response.PreventAddictionTipsRsp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class AntiAddictionConfig {

    private String identifier;

    /**
     * Starts as UNKNOWN, so getState gives a non-null value unless setState(null) is called.
     */
    private State state = State.UNKNOWN;

    private int dailyPlayCount = 0;

    private int weeklyPlayCount = 0;

    private long continuousPlayLimit = 60 * 60 * 1000; // 连续游戏时间阈值,默认3600000L,即游戏单次时间为1小时

    /**
     * Evaluates to 1,296,000,000 ms; the (long) cast on the first factor makes the whole product
     * use long arithmetic.
     */
    private long remindInterval = (long) 15 * 24 * 60 * 60 * 1000; // 本次提示的间隔时间默认值为15*24*60*60*1000

    private final int tipLevel = 2;

    private boolean realNameVerified = false;

    private boolean loginRestricted = false;
    private boolean notifyEnabled = true;

    private String dailyResetTime = "00:00:00"; // 每日重置时间, 默认为 00:00:00

    /**
     * timeDurations and preventTips stay null until their setters run, and the getters return the
     * stored list itself.
     */
    private List<TimeDuration> timeDurations;
    private List<PreventAddictionTipsRsp> preventTips;

    private int tipDuration = 600 * 1000; // 游戏提示显示时间, 默认为600 * 1000 毫秒

    private long lastSyncTime; // 数据同步时间

    private boolean tipsShown;

    // The server's real-name rule (pay and game restriction types, trial time and period) and
    // switches, kept with the config that is saved for the anti-addiction checks.
    private Integer payType;
    /**
     * These are boxed so that a value that was never set (null) differs from 0; getGameType and
     * getPayType turn null into 0 when read.
     */
    private Integer gameType;
    private Integer experienceTime;
    private Integer experiencePeriod;
    private boolean timeRuleEnabled;
    private boolean timeControlEnabled;
    private boolean holiday; // 今天是否节假日
    private String privacyStatementAddr;

    public void setLoginRestricted(boolean loginRestricted) {
        this.loginRestricted = loginRestricted;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean isTipsShown() {
        return tipsShown;
    }

    public int getDailyPlayCount() {
        return dailyPlayCount;
    }

    public int getWeeklyPlayCount() {
        return weeklyPlayCount;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public State getState() {
        return state;
    }

    public int getTipDuration() {
        return tipDuration;
    }

    public List<TimeDuration> getTimeDurations() {
        return timeDurations;
    }

    public List<PreventAddictionTipsRsp> getPreventTips() {
        return preventTips;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public boolean isLoginRestricted() {
        return loginRestricted;
    }

    /**
     * Declaration order gives ordinals 0 to 6 in the same order as the numbered comments, so
     * inserting or reordering constants shifts ordinal() for the entries after it.
     */
    public enum State {
        UNKNOWN,                   // 0.未知
        NOT_REAL_NAME,             //1.无实名
        TIME_CONTROL_NOT_REAL_NAME,//2.时间管控无实名
        AGE_0_7,                   //3.年龄0-7岁
        AGE_8_15,                  //4.年龄8-15岁
        AGE_16_18,                 //5.年龄16-18岁
        ADULT                      //6.大于18岁
    }

    /**
     * Rules for one age band: a daily forbidden clock window and the play time allowed on workdays
     * and on holidays.
     */
    public static class TimeDuration {
        public String forbidStartTime;  // 禁止游戏开始时间(HH:mm:ss)
        public String forbidEndTime;    // 禁止游戏结束时间(HH:mm:ss)
        public int ageStart;            // 年龄阶段起始
        public int ageEnd;              // 年龄阶段终止
        public long workdayTime;        // 工作日游戏时间(毫秒)
        public long holidayTime;        // 节假日游戏时间(毫秒)

        public TimeDuration(int ageStart, int ageEnd, String forbidStartTime, String forbidEndTime, long workdayTime,
                            long holidayTime) {
            this.ageStart = ageStart;
            this.ageEnd = ageEnd;
            this.forbidStartTime = forbidStartTime;
            this.forbidEndTime = forbidEndTime;
            // Allowances are passed in minutes and stored in ms; the 60L keeps the multiply in
            // long, e.g. 90 becomes 90 * 60 * 1000 = 5,400,000.
            this.workdayTime = workdayTime * 60L * 1000;
            this.holidayTime = holidayTime * 60L * 1000;
        }

        /**
         * Parses all three strings with the same formatter, so they share one base and compare as
         * millisecond values; currentTime must use the pattern of the bounds. If any string fails
         * to parse, the trace is printed and the method returns false, so the time counts as
         * allowed.
         */
        public boolean isTimeForbidden(@NonNull SimpleDateFormat sdf, @NonNull String currentTime) {
            try {
                long currentTimeMillis = sdf.parse(currentTime).getTime();
                long forbidStartTimeMillis = sdf.parse(forbidStartTime).getTime();
                long forbidEndTimeMillis = sdf.parse(forbidEndTime).getTime();
                // When start is not after end, the window lies within one day and both bounds are
                // exclusive: 08:00:00 to 22:00:00 forbids 12:00:00 but not 08:00:00 or 22:00:00
                // exactly. Equal bounds forbid nothing.
                if (forbidStartTimeMillis <= forbidEndTimeMillis) {
                    return currentTimeMillis > forbidStartTimeMillis &&
                            currentTimeMillis < forbidEndTimeMillis;
                } else {
                    return currentTimeMillis >= forbidStartTimeMillis ||
                            currentTimeMillis <= forbidEndTimeMillis;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;

        }

        /**
         * Equal bounds match one exact age. Otherwise the band runs from ageStart inclusive to
         * ageEnd exclusive, except that age 0 must lie strictly inside. For example, band 8 to 16
         * contains 8 and 15 but not 16, band 0 to 8 contains 3 but not 0, and band 0 to 0 contains
         * 0.
         */
        public boolean containsAge(int age) {
            if (ageStart == ageEnd) {
                return age == ageStart;
            }
            if (age == 0) {
                return age > ageStart && age < ageEnd;
            }
            return age >= ageStart && age < ageEnd;
        }

        @Override
        public String toString() {
            return "TimeDuration{" +
                    "forbidStartTime='" + forbidStartTime + '\'' +
                    ", forbidEndTime='" + forbidEndTime + '\'' +
                    ", ageStart=" + ageStart +
                    ", ageEnd=" + ageEnd +
                    ", workdayTime=" + workdayTime +
                    ", holidayTime=" + holidayTime +
                    '}';
        }
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setTipsShown(boolean tipsShown) {
        this.tipsShown = tipsShown;
    }

    public void setRemindInterval(long remindInterval) {
        // Takes seconds and stores milliseconds: 900 becomes 900,000.
        this.remindInterval = remindInterval * 1000;
    }

    public void setDailyPlayCount(int dailyPlayCount) {
        this.dailyPlayCount = dailyPlayCount;
    }

    public void setWeeklyPlayCount(int weeklyPlayCount) {
        this.weeklyPlayCount = weeklyPlayCount;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Stored as given with no conversion, unlike the two setters that multiply by 1000, so the
     * value is already in ms (default 600,000).
     */
    public void setTipDuration(int tipDuration) {
        this.tipDuration = tipDuration;
    }

    public void setContinuousPlayLimit(long continuousPlayLimit) {
        // Uses the same seconds-to-ms conversion as setRemindInterval: 3600 gives the 3,600,000 ms
        // default.
        this.continuousPlayLimit = continuousPlayLimit * 1000;
    }

    public void setRealNameVerified(boolean realNameVerified) {
        this.realNameVerified = realNameVerified;
    }

    public void setTimeDurations(List<TimeDuration> timeDurations) {
        this.timeDurations = timeDurations;
    }

    public void setPreventTips(List<PreventAddictionTipsRsp> preventTips) {
        this.preventTips = preventTips;
    }

    public void setDailyResetTime(String dailyResetTime) {
        this.dailyResetTime = dailyResetTime;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public void setExperienceTime(Integer experienceTime) {
        this.experienceTime = experienceTime;
    }

    public void setExperiencePeriod(Integer experiencePeriod) {
        this.experiencePeriod = experiencePeriod;
    }

    public void setTimeRuleEnabled(boolean timeRuleEnabled) {
        this.timeRuleEnabled = timeRuleEnabled;
    }

    public void setTimeControlEnabled(boolean timeControlEnabled) {
        this.timeControlEnabled = timeControlEnabled;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public void setPrivacyStatementAddr(String privacyStatementAddr) {
        this.privacyStatementAddr = privacyStatementAddr;
    }

    /** The real-name rule for playing a game (0 when the rule names none). */
    public int getGameType() {
        // Unboxing a null Integer would throw NullPointerException, so null is checked before the
        // int is returned.
        return gameType == null ? 0 : gameType;
    }

    /** The real-name rule for paying in a game (0 when the rule names none). */
    public int getPayType() {
        return payType == null ? 0 : payType;
    }

    public boolean isTimeRuleEnabled() {
        return timeRuleEnabled;
    }

    public boolean isTimeControlEnabled() {
        return timeControlEnabled;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public String getPrivacyStatementAddr() {
        return privacyStatementAddr;
    }
}

/*
 * Carries the daily sign-in info from CreditApi.getDailySignInfoData: streak length, timestamps of
 * signed dates, today's status, remaining credit and a list of RuleEntity rounds. All fields are
 * public and read directly, and the lists stay null until they are filled.
 */
package com.platform.usercenter.credits.data.response;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GetDailySignInfoData {

    public int continuousTimes;
    public long currentTime; // 当前签到时间
    public long amount; // 当前提示剩余积分
    public String signDesc; // 签到文案
    public String ssoid;
    public int nextRoundCredit; // 下一轮累计签到还可获得的积分

    public int todayStatus; // 当前签到状态：0:未签到，1：已签到

    public List<Long> continuousDate; // 签到表时间

    public List<RuleEntity> ruleList; // 签到规则表

    public GetDailySignInfoData() {
        TraceWeaver.i(3751);
        TraceWeaver.o(3751);
    }

    /**
     * One round of the cumulative schedule, covering days startDay to endDay. Its status uses the
     * same 0 and 1 codes as todayStatus, and credits holds the number while credit holds its
     * display text.
     */
    @Keep
    public static class RuleEntity {
        public int status;  //当前状态，0：未签到，1：已签到
        public int credits;  // 该签到轮次累计可获积分
        public String credit; // 该签到轮次累计可获积分展示文案
        public String creditsDesc; // 该轮签到积分描述，前缀固定显示 “累计获得”
        public String date;
        public int startDay;  // 轮次起始签到天数
        public int endDay;  // 轮次结束签到天数
        public String daysRangeDesc;
        public String unitDescTemplate;

        public RuleEntity() {
            TraceWeaver.i(1914);
            TraceWeaver.o(1914);
        }
    }
}

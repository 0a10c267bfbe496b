/*
 * Holds the result of the sign call in CreditApi.userSign: the new streak count, the next round's
 * credit total, the ssoid, the balance after signing and captchaHtml. getCaptchaResponse is the
 * only method that does more than read or write a field.
 */
package com.platform.usercenter.credits.data.response;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;
import com.platform.usercenter.member.captcha.CaptchaPageResponse;

@Keep
public class UserSignData {

    public int continuousTimes;     // 累计签到天数
    public int nextRoundCredit;     // 下一轮签到可获得的总积分
    public String ssoid;
    /**
     * The only field without a getter or setter, so it is read directly.
     */
    public long creditBalance;    // 签到成功后的积分余额

    /**
     * Passed as-is to CaptchaPageResponse.parserJson by getCaptchaResponse.
     */
    public String captchaHtml;

    public UserSignData() {
        TraceWeaver.i(3962);
        TraceWeaver.o(3962);
    }


    public int getContinuousTimes() {
        TraceWeaver.i(3964);
        int continuousTimes = this.continuousTimes;
        TraceWeaver.o(3964);
        return continuousTimes;
    }

    /**
     * These setters return void, unlike the chained setters of CreditSignInBean, so calls cannot
     * be chained.
     */
    public void setContinuousTimes(int continuousTimes) {
        TraceWeaver.i(3970);
        this.continuousTimes = continuousTimes;
        TraceWeaver.o(3970);
    }

    public int getNextRoundCredit() {
        TraceWeaver.i(3980);
        int nextRoundCredit = this.nextRoundCredit;
        TraceWeaver.o(3980);
        return nextRoundCredit;
    }

    public void setNextRoundCredit(int nextRoundCredit) {
        TraceWeaver.i(3988);
        this.nextRoundCredit = nextRoundCredit;
        TraceWeaver.o(3988);
    }

    public String getSsoid() {
        TraceWeaver.i(3995);
        String ssoid = this.ssoid;
        TraceWeaver.o(3995);
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        TraceWeaver.i(4000);
        this.ssoid = ssoid;
        TraceWeaver.o(4000);
    }

    public String getCaptchaHtml() {
        TraceWeaver.i(4007);
        String captchaHtml = this.captchaHtml;
        TraceWeaver.o(4007);
        return captchaHtml;
    }

    public void setCaptchaHtml(String captchaHtml) {
        TraceWeaver.i(4011);
        this.captchaHtml = captchaHtml;
        TraceWeaver.o(4011);
    }

    /**
     * Parses captchaHtml again on every call and returns whatever parserJson gives. The result is
     * not stored, so callers that need it more than once should keep it.
     */
    public CaptchaPageResponse getCaptchaResponse() {
        TraceWeaver.i(4019);
        CaptchaPageResponse parserJson = CaptchaPageResponse.parserJson(captchaHtml);
        TraceWeaver.o(4019);
        return parserJson;
    }
}

/*
 * Describes a pop-up dialog fetched by CreditApi.getFlipDialogData: its active window from
 * startTime to endTime, its text and button, the link opened through linkInfo, who it targets and
 * how often it may show. It has no logic of its own.
 */
package com.platform.usercenter.credits.data.response;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;

@Keep
public class GetFlipDialogData {

    public long startTime; // 弹窗生效开始时间
    public long endTime; // 弹窗生效结束时间
    public boolean hasDynamicParam; // 是否存在动态参数
    public boolean showButton;
    public boolean showJump;
    public String targetUser;
    public String ssoid;
    public String targetValues; // 与targetUser有关，ssoIdString 表示取内外域对应渠道，例如：“CN,OVERSEA”表示显示内外域ssoid
    public String locationType;
    public String id;
    public long createTime;
    public long updateTime;
    public long serverTime;
    public String status;
    public String content;
    public String buttonContent;
    /**
     * LinkDataCredit.Credit2AccountData turns this into the user center's link form and returns
     * null when this is null.
     */
    public LinkDataCredit linkInfo;
    public int appLowVersion;
    public String dynamicParamUrl;
    public String dynamicParamHttpType;
    public int fixedPreDay;
    public int fixedTimes;
    public String frequencyType;

    public GetFlipDialogData() {
        TraceWeaver.i(2587);
        TraceWeaver.o(2587);
    }
}

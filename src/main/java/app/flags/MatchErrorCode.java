/*
 * Wraps an int error code and turns it into a Chinese message. The constructor accepts any int
 * without checking. getMessage picks the text with a switch over codes 1 to 24 and returns an
 * empty string for every other value. Callers therefore see "" rather than null for an unknown
 * code.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 错误码及其对应的描述
 */
public final class MatchErrorCode {
    private final int code;

    /**
     * No range check is made: new MatchErrorCode(0) and new MatchErrorCode(99) both construct, and
     * getMessage returns "" for each.
     */
    public MatchErrorCode(int code) {
        TraceWeaver.i(112114);
        this.code = code;
        TraceWeaver.o(112114);
    }

    public String getMessage() {
        TraceWeaver.i(112118);
        // Each case calls TraceWeaver.o before its return, so the i/o pair matches on every path,
        // and a new case must do the same. For example, code 7 returns the ready-timeout text and
        // code 23 the user-quit text.
        switch (this.code) {
            case 1:
                TraceWeaver.o(112118);
                return "超时";
            case 2:
                TraceWeaver.o(112118);
                return "匹配超时";
            case 3:
                TraceWeaver.o(112118);
                return "匹配断连";
            case 4:
                TraceWeaver.o(112118);
                return "匹配取消";
            case 5:
                TraceWeaver.o(112118);
                return "匹配服务端错误";
            case 6:
                TraceWeaver.o(112118);
                return "匹配错误";
            case 7:
                TraceWeaver.o(112118);
                return "准备超时";
            case 8:
                TraceWeaver.o(112118);
                return "准备断连";
            case 9:
                TraceWeaver.o(112118);
                return "准备错误";
            case 10:
                TraceWeaver.o(112118);
                return "连接服务器超时";
            case 11:
                TraceWeaver.o(112118);
                return "连接服务器错误";
            case 12:
                TraceWeaver.o(112118);
                return "游戏已结束";
            case 13:
                TraceWeaver.o(112118);
                return "获取游戏结算数据超时";
            case 14:
                TraceWeaver.o(112118);
                return "游戏资源错误";
            // Codes 15 and 17 map to the same text, so the message alone cannot tell them apart.
            case 15:
                TraceWeaver.o(112118);
                return "游戏错误";
            case 16:
                TraceWeaver.o(112118);
                return "状态错误";
            case 17:
                TraceWeaver.o(112118);
                return "游戏错误";
            case 18:
                TraceWeaver.o(112118);
                return "进入快游戏";
            case 19:
                TraceWeaver.o(112118);
                return "游戏中断开连接，并且重连失败";
            case 20:
                TraceWeaver.o(112118);
                return "用户已在游戏中";
            case 21:
                TraceWeaver.o(112118);
                return "进入桌子出错";
            case 22:
                TraceWeaver.o(112118);
                return "战斗结果异常";
            case 23:
                TraceWeaver.o(112118);
                return "用户放弃（逃跑）";
            case 24:
                TraceWeaver.o(112118);
                return "查询不到gameinfo";
            // Codes outside 1 to 24, including 0 and negatives, fall here.
            default:
                TraceWeaver.o(112118);
                return "";
        }
    }

    public int getCode() {
        TraceWeaver.i(112110);
        int i = this.code;
        TraceWeaver.o(112110);
        return i;
    }
}

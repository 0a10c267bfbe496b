/*
 * Wraps a game status code fixed at construction and turns it into a user-facing Chinese
 * description through a switch over the known codes 1 to 24.
 */
package gamestatus;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 游戏状态码转信息
 */
public final class GameStatus {
    /**
     * Final and set once in the constructor, so a GameStatus never changes its code after
     * creation.
     */
    private final int code;

    public GameStatus(int code) {
        TraceWeaver.i(83812);
        this.code = code;
        TraceWeaver.o(83812);
    }

    public int getCode() {
        TraceWeaver.i(83808);
        int result = this.code;
        TraceWeaver.o(83808);
        return result;
    }

    /**
     * 状态码对应的描述文本，未知状态码返回空串
     */
    public String toMessage() {
        // Each case calls TraceWeaver.o with the same id as the entry call before returning, so
        // every exit path closes the pair opened here.
        TraceWeaver.i(83815);
        // Default reply for codes outside 1 to 24, for example 0, 25 or a negative code, which
        // fall through the switch untouched.
        String result = "";
        switch (code) {
            case 1:
                TraceWeaver.o(83815);
                return "超时";
            case 2:
                TraceWeaver.o(83815);
                return "匹配超时";
            case 3:
                TraceWeaver.o(83815);
                return "匹配断连";
            case 4:
                TraceWeaver.o(83815);
                return "匹配取消";
            case 5:
                TraceWeaver.o(83815);
                return "匹配服务端错误";
            case 6:
                TraceWeaver.o(83815);
                return "匹配错误";
            case 7:
                TraceWeaver.o(83815);
                return "准备超时";
            case 8:
                TraceWeaver.o(83815);
                return "准备断连";
            case 9:
                TraceWeaver.o(83815);
                return "准备错误";
            case 10:
                TraceWeaver.o(83815);
                return "连接服务器超时";
            case 11:
                TraceWeaver.o(83815);
                return "连接服务器错误";
            case 12:
                TraceWeaver.o(83815);
                return "游戏已结束";
            case 13:
                TraceWeaver.o(83815);
                return "获取游戏结算数据超时";
            case 14:
                TraceWeaver.o(83815);
                return "游戏资源错误";
            // Codes 15 and 17 return the same text, so the message alone cannot tell them apart;
            // use getCode when they must be distinguished.
            case 15:
                TraceWeaver.o(83815);
                return "游戏错误";
            case 16:
                TraceWeaver.o(83815);
                return "状态错误";
            case 17:
                TraceWeaver.o(83815);
                return "游戏错误";
            case 18:
                TraceWeaver.o(83815);
                return "进入快游戏";
            case 19:
                TraceWeaver.o(83815);
                return "游戏中断开连接，并且重连失败";
            case 20:
                TraceWeaver.o(83815);
                return "用户已在游戏中";
            case 21:
                TraceWeaver.o(83815);
                return "进入桌子出错";
            case 22:
                TraceWeaver.o(83815);
                return "战斗结果异常";
            case 23:
                TraceWeaver.o(83815);
                return "用户放弃（逃跑）";
            case 24:
                TraceWeaver.o(83815);
                return "查询不到gameinfo";
        }
        // Reached only when no case matched; closes the trace pair and returns the empty string.
        TraceWeaver.o(83815);
        return result;
    }
}

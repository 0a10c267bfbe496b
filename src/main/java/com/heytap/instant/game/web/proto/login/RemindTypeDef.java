/*
 * Groups int constants for kinds of remind, numbered contiguously from 10 to 19. The class holds
 * no state, and its public constructor only emits trace calls.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * As static final ints these values are inlined into callers at compile time, so a renumbered
 * constant takes effect elsewhere only after those callers are recompiled.
 */
public class RemindTypeDef {

    /**
     * 未读消息总数
     */
    public static final int UNREAD_MSG_COUNT = 10;

    /**
     * 申请数
     */
    public static final int APPLY_COUNT = 11;

    /**
     * 金币市场数量
     */
    public static final int COIN_MARKET = 12;

    /**
     * 版本信息
     */
    public static final int VERSION_INFO = 13;

    /**
     * 福利任务卡
     */
    public static final int WELFARE_TASK_CARD = 14;

    /**
     * 签到
     */
    public static final int SIGN_IN = 15;

    /**
     * 掉号提醒
     */
    public static final int DROP_ACCOUNT = 16;

    /**
     * 福利助手提醒
     */
    @Deprecated
    public static final int HELPER = 17;

    /**
     * 琥珀福利卡
     */
    public static final int AMBER_WELFARE_CARD = 18;

    /**
     * 盒子消息
     */
    public static final int MESSAGE_BOX = 19;

    public RemindTypeDef() {
        TraceWeaver.i(63062);
        TraceWeaver.o(63062);
    }
}

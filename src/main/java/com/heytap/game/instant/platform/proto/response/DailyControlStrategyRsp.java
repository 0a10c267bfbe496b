package com.heytap.game.instant.platform.proto.response;

/**
 * One daily entry of ChildrenControlStrategyRsp. The client reads none of its fields, so it holds
 * none; protostuff skips the fields a sender puts in it.
 */
public class DailyControlStrategyRsp {

    public DailyControlStrategyRsp() {
    }
}

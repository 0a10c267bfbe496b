package com.oplus.play.middleware.comp.common.feature.redpoint;

/**
 * 红点数量的计算方式
 */
public enum RedPointCalculateType {
    /** 不带数量，只显示红点 */
    NONE,
    /** 在已存数量上累加 */
    ADD,
    /** 用新数量替换已存数量 */
    REPLACE
}

/*
 * Callback receiving a red point key, its enabled flag, count and calculation type.
 */
package com.oplus.play.middleware.comp.common.feature.redpoint;

/**
 * 监听接口
 */
public interface RedPointListener {
    void onRedPointChanged(String key, boolean enable, int num, RedPointCalculateType type);
}

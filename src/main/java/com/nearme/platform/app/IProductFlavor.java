package com.nearme.platform.app;

import brand.BrandInfo;

import androidx.annotation.Keep;

/**
 * 纬度包信息
 */
@Keep
public interface IProductFlavor extends BrandInfo {

    /**
     * @return 产品
     */
    String getFlavor();

    /**
     * Application code of this build flavor.
     */
    int getAppCode();

    /**
     * 渠道信息
     *
     * @return int
     */
    int getChannel();

    /**
     * 应用id
     *
     * @return int
     */
    int getAppId();

    /**
     * 环境
     *
     * @return int
     */
    int getApiEnv();

    /**
     * @return 是否是应用商店的app
     */
    boolean isMarket();

    /**
     * @return 是否是游戏中心的app
     */
    boolean isGamecenter();

    /**
     * Redeclared from BrandInfo so both brand checks sit on the flavor interface.
     */
    @Override
    boolean isBrandP();

    @Override
    boolean isBrandR();

    /**
     * @param key               key
     * @param <T>               泛型，需要和 defaultValue 类型一样
     * @param defaultValue      默认值
     * @return 返回构建时添加<strong>所有</strong>配置的 Value
     */
    <T> T get(String key, T defaultValue);
}

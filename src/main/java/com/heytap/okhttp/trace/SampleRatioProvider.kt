/*
 * Gives consumers the current SampleRatioEntity, plus an Observable they can watch to react when
 * those sampling settings change.
 */
package com.heytap.okhttp.trace

import com.heytap.nearx.tangramconfig.observable.Observable

interface SampleRatioProvider {

    /**
     * 获取SampleRatioEntity 实体对象。
     */
    public fun getSampleRatioEntity(): SampleRatioEntity

    /**
     * 观察SampleRatioEntity 实体属性，当sampleRatioEntity属性发生变化时，使用者可监听并及时更新。
     */
    public fun observeSampleRatio():Observable<SampleRatioEntity>
}

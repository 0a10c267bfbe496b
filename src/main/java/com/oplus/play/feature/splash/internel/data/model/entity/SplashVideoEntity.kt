package com.oplus.play.feature.splash.internel.data.model.entity

/**
 * 开屏返回的数据内容
 */

data class SplashVideoEntity(
        var picUrl: String?,
        var videoId: String? = "0",
        var videoUrl: String?
)

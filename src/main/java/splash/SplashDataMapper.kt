/*
 * Converts a server splash DTO into the stored splash entity. Display content, timing and text
 * come from the new DTO. Locally tracked state comes from the previously stored entity, when there
 * is one.
 */
package splash

import com.heytap.cdo.splash.domain.dto.SplashDto
import com.oplus.play.feature.splash.internel.data.model.entity.AdInfoDataDto
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity
import com.oplus.play.feature.splash.internel.data.model.entity.SplashVideoEntity
import logging.Logger2

object SplashDataMapper {
    fun mapSplashData(
        splashData: SplashDto,
        oldData: SplashDataEntity?
    ): SplashDataEntity {
        // Ad info is copied from oldData, never from splashData, so it is null whenever there is
        // no old entity or the old entity has no ad.
        val adInfoDto = oldData?.adInfo?.let { ad ->
            AdInfoDataDto(
                ad.adId,
                ad.adPos,
                ad.exposeBeginUrls,
                ad.exposeEndUrls,
                ad.clickUrls,
                ad.transparent
            )
        }

        // A video entity is built only when the DTO carries a splash video; otherwise splashVideo
        // stays null.
        val splashVideoEntity = splashData.splashVideo?.let {
            SplashVideoEntity(
                it.picUrl, it.videoId, it.videoUrl
            )
        }
        // The arguments before the named ones are positional and must follow the constructor's
        // parameter order. Without oldData, forceSwitch becomes false, lastTime 0, dayNumber 0 and
        // isVideoDownloadComplete false, so a first-time splash starts from reset counters.
        val result = SplashDataEntity(
            splashData.id,
            splashData.showType,
            splashData.showUrl,
            splashData.showTime,
            splashData.showContentMd5,
            splashData.showUrlMd5,
            splashData.jumpUrl,
            splashData.isSkip,
            splashData.startTime,
            splashData.endTime,
            adInfoDto,
            splashData.ext,
            splashData.stat,
            splashData.displayTimes,
            splashData.contentId,
            splashData.logoPic,
            splashData.logoPicSize,
            splashData.isKeepSkip,
            splashData.frequencyTimes,
            oldData?.forceSwitch ?: false,
            oldData?.lastTime ?: 0L,
            oldData?.dayNumber ?: 0,
            splashData.slideUpTipsText,
            splashData.slideUpJumpText,
            splashData.clickJumpText,
            splashData.jumpForm,
            isVideoDownloadComplete = oldData?.isVideoDownloadComplete ?: false,

            splashVideo = splashVideoEntity
        )
        // Logs the whole mapped entity under the splash_v1 tag.
        Logger2.log("splash_v1", "svrSplashListData$result")
        return result
    }
}

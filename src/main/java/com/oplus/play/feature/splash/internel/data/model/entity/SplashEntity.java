/*
 * Mutable bundle of what a splash screen shows: the ad image, the logo, the ad data entity, a
 * video url and a placeholder image shown while the video loads. Every field starts null until its
 * setter runs. The fields are package-private, so classes in this package can read or write them
 * directly and skip the traced accessors.
 */
package com.oplus.play.feature.splash.internel.data.model.entity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalreren.perftest.trace.TraceWeaver;

public class SplashEntity {
    /**
     * 广告的drawable
     */
    Drawable drawable;
    /**
     * logo的bitmap
     */
    Bitmap logoBitmap;

    /**
     * 广告实体
     */
    SplashDataEntity splashDto = null;
    /**
     * 视频url
     */
    String videoUrl;
    /**
     * 视频加载中的时候预先显示的图片
     */
    Drawable videoPanelDrawable;

    /**
     * Sets nothing, so all five fields stay null until a setter fills them.
     */
    public SplashEntity() {
        TraceWeaver.i(83030);
        TraceWeaver.o(83030);
    }

    public void setDrawable(Drawable drawable) {
        TraceWeaver.i(83045);
        this.drawable = drawable;
        TraceWeaver.o(83045);
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        TraceWeaver.i(83037);
        this.logoBitmap = logoBitmap;
        TraceWeaver.o(83037);
    }

    public void setSplashDto(SplashDataEntity splashDto) {
        TraceWeaver.i(83053);
        this.splashDto = splashDto;
        TraceWeaver.o(83053);
    }

    public void setVideoPanelDrawable(Drawable videoPanelDrawable) {
        TraceWeaver.i(83062);
        this.videoPanelDrawable = videoPanelDrawable;
        TraceWeaver.o(83062);
    }

    public void setVideoUrl(String videoUrl) {
        TraceWeaver.i(83055);
        this.videoUrl = videoUrl;
        TraceWeaver.o(83055);
    }

    public Drawable getDrawable() {
        TraceWeaver.i(83049);
        Drawable drawable = this.drawable;
        TraceWeaver.o(83049);
        return drawable;
    }

    public Bitmap getLogoBitmap() {
        TraceWeaver.i(83042);
        Bitmap bitmap = this.logoBitmap;
        TraceWeaver.o(83042);
        return bitmap;
    }

    /**
     * Returns null until setSplashDto is called, because the field is explicitly initialised to
     * null.
     */
    public SplashDataEntity getSplashDto() {
        TraceWeaver.i(83050);
        SplashDataEntity splashDataEntity = this.splashDto;
        TraceWeaver.o(83050);
        return splashDataEntity;
    }

    public Drawable getVideoPanelDrawable() {
        TraceWeaver.i(83058);
        Drawable drawable = this.videoPanelDrawable;
        TraceWeaver.o(83058);
        return drawable;
    }

    /**
     * A null result means no video url was set, as opposed to an empty string passed to
     * setVideoUrl.
     */
    public String getVideoUrl() {
        TraceWeaver.i(83054);
        String videoUrl = this.videoUrl;
        TraceWeaver.o(83054);
        return videoUrl;
    }
}

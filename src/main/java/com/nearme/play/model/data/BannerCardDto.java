/*
 * Adds a single BannerDto to a ResourceListDto2 of GameDto items, with a traced getter and setter
 * and a static view type.
 */
package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

public class BannerCardDto extends ResourceListDto2<GameDto> {

    BannerDto banner;

    public void setBanner(BannerDto banner) {
        TraceWeaver.i(133995);
        this.banner = banner;
        TraceWeaver.o(133995);
    }

    public BannerDto getBanner() {
        TraceWeaver.i(133994);
        BannerDto bannerDto = banner;
        TraceWeaver.o(133994);
        return bannerDto;
    }

    public BannerCardDto() {
        TraceWeaver.i(133993);
        TraceWeaver.o(133993);
    }

    /**
     * Static and constant, so every caller gets 4 without needing an instance.
     */
    public static int getViewType() {
        TraceWeaver.i(133997);
        TraceWeaver.o(133997);
        return 4;
    }
}

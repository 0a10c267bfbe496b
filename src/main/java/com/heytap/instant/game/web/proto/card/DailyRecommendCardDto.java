/*
 * A card holding a list of DailyRecommendDto entries under tag 101 on top of the BaseCardDto
 * fields, with a plain traced setter and getter.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class DailyRecommendCardDto extends BaseCardDto {
    /**
     * Tag 101 shares one numbering with the inherited BaseCardDto fields, so any new field here
     * needs a number that is not used in either class.
     */
    @Tag(101)
    private List<DailyRecommendDto> dailyRecommendDtos;

    public void setDailyRecommendDtos(List<DailyRecommendDto> dailyRecommendDtos) {
        TraceWeaver.i(69810);
        this.dailyRecommendDtos = dailyRecommendDtos;
        TraceWeaver.o(69810);
    }

    public DailyRecommendCardDto() {
        TraceWeaver.i(69808);
        TraceWeaver.o(69808);
    }

    public List<DailyRecommendDto> getDailyRecommendDtos() {
        TraceWeaver.i(69809);
        List<DailyRecommendDto> dailyRecommendDtos = this.dailyRecommendDtos;
        TraceWeaver.o(69809);
        return dailyRecommendDtos;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(69811);
        StringBuilder sb = new StringBuilder();
        // Prints only this class's list, without super.toString(), so inherited card fields do not
        // appear, for example DailyRecommendCardDto{dailyRecommendDtos=null}.
        sb.append("DailyRecommendCardDto{");
        sb.append("dailyRecommendDtos=").append(this.dailyRecommendDtos);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(69811);
        return result;
    }
}

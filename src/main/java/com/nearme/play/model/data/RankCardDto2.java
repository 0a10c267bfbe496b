/*
 * A ranking card that extends ResourceDto with a list of GameDto entries and presentation fields:
 * icon color, a nullable message value, title, tag, size, an expand setting and its description,
 * and an oap string. Setters and getters store and return fields unchanged inside TraceWeaver.i/o
 * pairs. toString renders all nine fields declared here into one line of text.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class RankCardDto2 extends ResourceDto {

    /**
     * gameDto keeps the caller's list reference, so later edits to that list show through both
     * getGameDto and toString.
     */
    private List<GameDto> gameDto;
    private String iconColor;

    public void setApparentMsg(Integer apparentMsg) {
        TraceWeaver.i(133824);
        this.apparentMsg = apparentMsg;
        TraceWeaver.o(133824);
    }

    /**
     * apparentMsg is a boxed Integer, so it is null until set, and setApparentMsg accepts null.
     * Assigning a null value to an int variable throws NullPointerException during unboxing.
     */
    private Integer apparentMsg;

    private String rankTitle;
    private String rankTag;

    public void setGameDto(List<GameDto> gameDto) {
        TraceWeaver.i(133820);
        this.gameDto = gameDto;
        TraceWeaver.o(133820);
    }

    public void setIconColor(String iconColor) {
        TraceWeaver.i(133822);
        this.iconColor = iconColor;
        TraceWeaver.o(133822);
    }

    public void setOap(String oap) {
        TraceWeaver.i(133814);
        this.oap = oap;
        TraceWeaver.o(133814);
    }

    public void setRankTag(String rankTag) {
        TraceWeaver.i(133827);
        this.rankTag = rankTag;
        TraceWeaver.o(133827);
    }

    public void setRankTitle(String rankTitle) {
        TraceWeaver.i(133818);
        this.rankTitle = rankTitle;
        TraceWeaver.o(133818);
    }

    public void setResourceExpand(int resourceExpand) {
        TraceWeaver.i(133812);
        this.resourceExpand = resourceExpand;
        TraceWeaver.o(133812);
    }

    public void setResourceExpandDesc(String resourceExpandDesc) {
        TraceWeaver.i(133809);
        this.resourceExpandDesc = resourceExpandDesc;
        TraceWeaver.o(133809);
    }

    public void setSize(int size) {
        TraceWeaver.i(133817);
        this.size = size;
        TraceWeaver.o(133817);
    }

    /**
     * size and resourceExpand are primitive ints that start at 0. No link is enforced between size
     * and the length of gameDto, so setSize(10) with a three-item list keeps both values as given.
     */
    private int size;
    private int resourceExpand;
    private String oap;
    private String resourceExpandDesc;

    public RankCardDto2() {
        TraceWeaver.i(133807);
        TraceWeaver.o(133807);
    }

    public List<GameDto> getGameDto() {
        TraceWeaver.i(133821);
        List<GameDto> list = gameDto;
        TraceWeaver.o(133821);
        return list;
    }

    public String getOap() {
        TraceWeaver.i(133815);
        String result = oap;
        TraceWeaver.o(133815);
        return result;
    }

    public String getRankTitle() {
        TraceWeaver.i(133819);
        String result = rankTitle;
        TraceWeaver.o(133819);
        return result;
    }

    public int getResourceExpand() {
        TraceWeaver.i(133813);
        int i = resourceExpand;
        TraceWeaver.o(133813);
        return i;
    }

    public String getResourceExpandDesc() {
        TraceWeaver.i(133810);
        String result = resourceExpandDesc;
        TraceWeaver.o(133810);
        return result;
    }

    /**
     * Builds the text by string concatenation, so a null field prints as null and the list prints
     * through its own toString. String fields are wrapped in single quotes, while ints, the
     * Integer and the list are not. A null string therefore appears as 'null', which looks the
     * same as the text "null". For a new object where only setRankTitle("Top") was called, the
     * result is RankCardDto{gameDto=null, iconColor='null', apparentMsg=null, rankTitle='Top',
     * rankTag='null', size=0, resourceExpand=0, oap='null', resourceExpandDesc='null'}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(133830);
        String result = "RankCardDto{"
                + "gameDto="
                + gameDto
                + ", iconColor='"
                + iconColor
                + '\''
                + ", apparentMsg="
                + apparentMsg
                + ", rankTitle='"
                + rankTitle
                + '\''
                + ", rankTag='"
                + rankTag
                + '\''
                + ", size="
                + size
                + ", resourceExpand="
                + resourceExpand
                + ", oap='"
                + oap
                + '\''
                + ", resourceExpandDesc='"
                + resourceExpandDesc
                + '\''
                + '}';
        TraceWeaver.o(133830);
        return result;
    }
}

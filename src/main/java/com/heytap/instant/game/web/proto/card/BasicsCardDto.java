/*
 * Extends the base card with a list of games and several display settings. They are stored under
 * protostuff tags 101 to 108, which do not overlap the base class's tags 1 to 39. As in the base
 * class, every method only stores or returns a field between matching TraceWeaver entry and exit
 * calls. toString appends the base class's text after this class's own fields.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BasicsCardDto extends BaseCardDto {

    @Tag(101)
    private List<GameDto> gameDtos;
    @Tag(102)
    private Integer gameShowType;
    @Tag(103)
    private Integer showStyle;
    /**
     * Declares a second resourceExpand under tag 104, separate from the private base field of the
     * same name under tag 13. The overriding accessors below read and write only this field, so
     * they never touch the base one.
     */
    @Tag(104)
    private Integer resourceExpand;
    @Tag(105)
    private Integer showCount;
    @Tag(106)
    private Integer cornerMarkShow;
    /**
     * 角标：播放按钮 0不展示 1展示
     */
    @Tag(107)
    private Integer showPlayButton;
    /**
     * 游戏列表默认的游戏展示形式
     */
    @Tag(108)
    private Integer defaultGameShowType;

    /**
     * The implicit super() call runs before the trace calls here, so the base constructor's span
     * opens and closes before this one opens.
     */
    public BasicsCardDto() {
        TraceWeaver.i(56257);
        TraceWeaver.o(56257);
    }

    /**
     * Keeps the caller's list reference as given, and null clears it.
     */
    public void setGameDtos(List<GameDto> gameDtos) {
        TraceWeaver.i(56262);
        this.gameDtos = gameDtos;
        TraceWeaver.o(56262);
    }

    public void setGameShowType(Integer gameShowType) {
        TraceWeaver.i(56266);
        this.gameShowType = gameShowType;
        TraceWeaver.o(56266);
    }

    public void setShowStyle(Integer showStyle) {
        TraceWeaver.i(56272);
        this.showStyle = showStyle;
        TraceWeaver.o(56272);
    }

    /**
     * Because this overrides the base setter, a caller holding a BaseCardDto reference to this
     * object also writes the tag 104 field, not the tag 13 one.
     */
    @Override // com.heytap.instant.game.web.proto.card.BaseCardDto
    public void setResourceExpand(Integer resourceExpand) {
        TraceWeaver.i(56286);
        this.resourceExpand = resourceExpand;
        TraceWeaver.o(56286);
    }

    public void setShowCount(Integer showCount) {
        TraceWeaver.i(56275);
        this.showCount = showCount;
        TraceWeaver.o(56275);
    }

    public void setCornerMarkShow(Integer cornerMarkShow) {
        TraceWeaver.i(56280);
        this.cornerMarkShow = cornerMarkShow;
        TraceWeaver.o(56280);
    }

    public void setShowPlayButton(Integer showPlayButton) {
        TraceWeaver.i(56290);
        this.showPlayButton = showPlayButton;
        TraceWeaver.o(56290);
    }

    public void setDefaultGameShowType(Integer defaultGameShowType) {
        TraceWeaver.i(56295);
        this.defaultGameShowType = defaultGameShowType;
        TraceWeaver.o(56295);
    }

    public List<GameDto> getGameDtos() {
        TraceWeaver.i(56259);
        List<GameDto> gameDtos = this.gameDtos;
        TraceWeaver.o(56259);
        return gameDtos;
    }

    public Integer getGameShowType() {
        TraceWeaver.i(56265);
        Integer gameShowType = this.gameShowType;
        TraceWeaver.o(56265);
        return gameShowType;
    }

    public Integer getShowStyle() {
        TraceWeaver.i(56269);
        Integer showStyle = this.showStyle;
        TraceWeaver.o(56269);
        return showStyle;
    }

    /**
     * An override as well, so it returns the tag 104 value even when called through a BaseCardDto
     * reference.
     */
    @Override // com.heytap.instant.game.web.proto.card.BaseCardDto
    public Integer getResourceExpand() {
        TraceWeaver.i(56283);
        Integer resourceExpand = this.resourceExpand;
        TraceWeaver.o(56283);
        return resourceExpand;
    }

    public Integer getShowCount() {
        TraceWeaver.i(56274);
        Integer showCount = this.showCount;
        TraceWeaver.o(56274);
        return showCount;
    }

    public Integer getCornerMarkShow() {
        TraceWeaver.i(56278);
        Integer cornerMarkShow = this.cornerMarkShow;
        TraceWeaver.o(56278);
        return cornerMarkShow;
    }

    public Integer getShowPlayButton() {
        TraceWeaver.i(56289);
        Integer showPlayButton = this.showPlayButton;
        TraceWeaver.o(56289);
        return showPlayButton;
    }

    public Integer getDefaultGameShowType() {
        TraceWeaver.i(56292);
        Integer defaultGameShowType = this.defaultGameShowType;
        TraceWeaver.o(56292);
        return defaultGameShowType;
    }

    /**
     * Lists this class's fields, then a space, then the base class's text. super.toString reads
     * the base resourceExpand field directly, so resourceExpand appears twice. For example, after
     * setResourceExpand(2) the output has resourceExpand=2 in the first part and
     * resourceExpand=null in the base part.
     */
    @Override // com.heytap.instant.game.web.proto.card.BaseCardDto
    public String toString() {
        TraceWeaver.i(56299);
        String result = "BasicsCardDto{gameDtos=" + this.gameDtos + ", gameShowType=" + this.gameShowType + ", showStyle=" + this.showStyle + ", resourceExpand=" + this.resourceExpand + ", showCount=" + this.showCount + ", cornerMarkShow=" + this.cornerMarkShow + ", showPlayButton=" + this.showPlayButton + ", defaultGameShowType=" + this.defaultGameShowType + "} " + super.toString();
        TraceWeaver.o(56299);
        return result;
    }
}

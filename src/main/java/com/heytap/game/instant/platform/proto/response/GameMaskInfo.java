/*
 * Carries a mask configuration as a protostuff message: two Integer show-interval values and two
 * picture strings, each bound to the field number in its Tag, which matches the numbering in the
 * message sketch below. Callers fill it through the setters and read it back through the getters.
 * Every accessor, the constructor and toString bracket their work with a TraceWeaver.i and
 * TraceWeaver.o pair that share one number.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/*
     message GameMaskInfo {
        required uint32  singleGameShowTime = 1; //单日内同一游戏展示间隔
        required uint32  AllGameShowTime = 2; //单日内所有日历展示间隔
        required string  verticalPic = 3; //maskpic竖屏
        required string  landscapePic = 4;//maskpic横屏
    }
 */
public class GameMaskInfo {

    /**
     * Tag numbers, not field names, identify values when serialized, so renumbering breaks
     * exchange with peers built on the old numbers. The sketch marks every field required, but
     * nothing here enforces that, and an unset field stays null.
     */
    @Tag(1)
    private Integer singleGameShowTime;

    @Tag(2)
    private Integer AllGameShowTime;

    @Tag(3)
    private String verticalPic;

    @Tag(4)
    private String landscapePic;

    public void setAllGameShowTime(Integer allGameShowTime) {
        TraceWeaver.i(50745);
        AllGameShowTime = allGameShowTime;
        TraceWeaver.o(50745);
    }

    public void setLandscapePic(String landscapePic) {
        TraceWeaver.i(50769);
        this.landscapePic = landscapePic;
        TraceWeaver.o(50769);
    }

    public void setSingleGameShowTime(Integer singleGameShowTime) {
        TraceWeaver.i(50735);
        this.singleGameShowTime = singleGameShowTime;
        TraceWeaver.o(50735);
    }

    public void setVerticalPic(String verticalPic) {
        TraceWeaver.i(50758);
        this.verticalPic = verticalPic;
        TraceWeaver.o(50758);
    }

    public GameMaskInfo() {
        TraceWeaver.i(50724);
        TraceWeaver.o(50724);
    }

    public Integer getAllGameShowTime() {
        TraceWeaver.i(50741);
        // The field is read into a local first so that the closing TraceWeaver.o call runs after
        // the read and before the return; the other getters follow the same order.
        Integer allGameShowTime = AllGameShowTime;
        TraceWeaver.o(50741);
        return allGameShowTime;
    }

    public String getLandscapePic() {
        TraceWeaver.i(50762);
        String landscapePic = this.landscapePic;
        TraceWeaver.o(50762);
        return landscapePic;
    }

    public Integer getSingleGameShowTime() {
        TraceWeaver.i(50731);
        Integer singleGameShowTime = this.singleGameShowTime;
        TraceWeaver.o(50731);
        return singleGameShowTime;
    }

    public String getVerticalPic() {
        TraceWeaver.i(50751);
        String verticalPic = this.verticalPic;
        TraceWeaver.o(50751);
        return verticalPic;
    }

    @Override
    public String toString() {
        TraceWeaver.i(50775);
        // Null fields print as null, inside quotes for the two strings. With only
        // singleGameShowTime set to 5 the result is GameMaskInfo{singleGameShowTime=5,
        // AllGameShowTime=null, verticalPic='null', landscapePic='null'}.
        String text = "GameMaskInfo{singleGameShowTime=" + singleGameShowTime + ", AllGameShowTime=" + AllGameShowTime + ", verticalPic='" + verticalPic + "', landscapePic='" + landscapePic + "'}";
        TraceWeaver.o(50775);
        return text;
    }
}

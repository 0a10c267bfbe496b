/*
 * Holds the display data for a two-sided loading screen: avatar and nickname strings for the left
 * and right players, plus a list of tips. Every constructor and accessor wraps its plain field
 * read or write in a TraceWeaver enter/exit pair with a fixed id, so each call is recorded as a
 * traced span.
 */
package app.fight;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class FightGameLoadingBean {
    private String leftAvatar;
    private String leftNickName;
    private String rightAvatar;
    private String rightNickname;
    private List<String> tips;

    public void setLeftAvatar(String leftAvatar) {
        TraceWeaver.i(2581);
        this.leftAvatar = leftAvatar;
        TraceWeaver.o(2581);
    }

    public void setLeftNickName(String leftNickName) {
        TraceWeaver.i(2586);
        this.leftNickName = leftNickName;
        TraceWeaver.o(2586);
    }

    public void setRightAvatar(String rightAvatar) {
        TraceWeaver.i(2598);
        this.rightAvatar = rightAvatar;
        TraceWeaver.o(2598);
    }

    public void setRightNickname(String rightNickname) {
        TraceWeaver.i(2609);
        this.rightNickname = rightNickname;
        TraceWeaver.o(2609);
    }

    public FightGameLoadingBean() {
        TraceWeaver.i(2572);
        TraceWeaver.o(2572);
    }

    public String getLeftAvatar() {
        TraceWeaver.i(2576);
        // The field is copied to a local first so the exit marker is recorded before the return;
        // the other getters follow the same pattern.
        String leftAvatar = this.leftAvatar;
        TraceWeaver.o(2576);
        return leftAvatar;
    }

    public String getLeftNickName() {
        TraceWeaver.i(2584);
        String leftNickName = this.leftNickName;
        TraceWeaver.o(2584);
        return leftNickName;
    }

    public String getRightAvatar() {
        TraceWeaver.i(2592);
        String rightAvatar = this.rightAvatar;
        TraceWeaver.o(2592);
        return rightAvatar;
    }

    public String getRightNickname() {
        TraceWeaver.i(2605);
        String rightNickname = this.rightNickname;
        TraceWeaver.o(2605);
        return rightNickname;
    }

    @Override
    public String toString() {
        TraceWeaver.i(2621);
        // Example output: FightGameLoadingBean{leftAvatar='a', leftNickName='b', rightAvatar='c',
        // rightNickname='d', tips=[hint]}. A null string prints as null inside the quotes, and the
        // list uses its own toString.
        String result = "FightGameLoadingBean{leftAvatar='" + this.leftAvatar + "', leftNickName='" + this.leftNickName + "', rightAvatar='" + this.rightAvatar + "', rightNickname='" + this.rightNickname + "', tips=" + this.tips + "}";
        TraceWeaver.o(2621);
        return result;
    }
}

/*
 * Bundles the data for a box message response: a list of message modules, a list of display
 * entries, and a map from an Integer key to lists of message ids. The three fields are
 * independent. Each has its own protostuff tag and a traced getter and setter that store or return
 * the reference unchanged.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.message.BoxMessageModule;
import com.heytap.instant.game.web.proto.message.BoxMsgDisplay;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class BoxMessageRsp {
    @Tag(1)
    private List<BoxMessageModule> moduleList;

    @Tag(2)
    private List<BoxMsgDisplay> displayList;

    /**
     * Keys are boxed Integers and each value is a list of Long ids; nothing here checks that these
     * ids match entries in the other two lists.
     */
    @Tag(3)
    private Map<Integer, List<Long>> allMsgId;

    /**
     * Like the other setters, this keeps the caller's map itself, so a null map stays null and
     * later edits to the map show through.
     */
    public void setAllMsgId(Map<Integer, List<Long>> allMsgId) {
        TraceWeaver.i(67093);
        this.allMsgId = allMsgId;
        TraceWeaver.o(67093);
    }

    public void setDisplayList(List<BoxMsgDisplay> displayList) {
        TraceWeaver.i(67091);
        this.displayList = displayList;
        TraceWeaver.o(67091);
    }

    public void setModuleList(List<BoxMessageModule> moduleList) {
        TraceWeaver.i(67089);
        this.moduleList = moduleList;
        TraceWeaver.o(67089);
    }

    public BoxMessageRsp() {
        TraceWeaver.i(67087);
        TraceWeaver.o(67087);
    }

    public Map<Integer, List<Long>> getAllMsgId() {
        TraceWeaver.i(67092);
        Map<Integer, List<Long>> allMsgId = this.allMsgId;
        TraceWeaver.o(67092);
        return allMsgId;
    }

    public List<BoxMsgDisplay> getDisplayList() {
        TraceWeaver.i(67090);
        List<BoxMsgDisplay> displayList = this.displayList;
        TraceWeaver.o(67090);
        return displayList;
    }

    public List<BoxMessageModule> getModuleList() {
        TraceWeaver.i(67088);
        List<BoxMessageModule> moduleList = this.moduleList;
        TraceWeaver.o(67088);
        return moduleList;
    }

    public String toString() {
        TraceWeaver.i(67094);
        String result = "BoxMessageRsp{moduleList=" + this.moduleList + ", displayList=" + this.displayList + ", allMsgId=" + this.allMsgId + "}";
        TraceWeaver.o(67094);
        return result;
    }
}

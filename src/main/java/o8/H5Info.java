/*
 * Describes a web-page element of type H5: an id, a name, a web link, a picture link, creation and
 * update times and an index, all set after construction without any validation. toString exposes
 * only the id, the name and both links, leaving out the times and the index.
 */
package o8;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

import game.data.PageElement;

public class H5Info extends PageElement {

    private String id;

    private String name;

    private String webUrl;

    private String picUrl;

    /**
     * Kept as a raw long; nothing here ties it to updateTime or requires the update to come later.
     */
    private long createTime;

    private long updateTime;

    private int index;

    public H5Info() {
        super(GamePageElementType.H5);
        TraceWeaver.i(112566);
        TraceWeaver.o(112566);
    }

    public void setUpdateTime(long updateTime) {
        TraceWeaver.i(112555);
        this.updateTime = updateTime;
        TraceWeaver.o(112555);
    }

    public void setIndex(int index) {
        TraceWeaver.i(112563);
        this.index = index;
        TraceWeaver.o(112563);
    }

    public void setId(String id) {
        TraceWeaver.i(112578);
        this.id = id;
        TraceWeaver.o(112578);
    }

    public void setName(String name) {
        TraceWeaver.i(112588);
        this.name = name;
        TraceWeaver.o(112588);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(112605);
        this.picUrl = picUrl;
        TraceWeaver.o(112605);
    }

    public void setCreateTime(long createTime) {
        TraceWeaver.i(112546);
        this.createTime = createTime;
        TraceWeaver.o(112546);
    }

    public void setWebUrl(String webUrl) {
        TraceWeaver.i(112596);
        this.webUrl = webUrl;
        TraceWeaver.o(112596);
    }

    @Override
    public String toString() {
        TraceWeaver.i(112616);
        // Null fields concatenate as the text null inside the quotes, so id "7" with everything
        // else unset gives H5Info{id='7', name='null', webUrl='null', picUrl='null'}.
        String result = "H5Info{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", webUrl='" + this.webUrl + '\'' + ", picUrl='" + this.picUrl + '\'' + '}';
        TraceWeaver.o(112616);
        return result;
    }
}

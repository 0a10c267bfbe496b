/*
 * A protostuff message describing one tag by name, numeric id and oapUrl under tags 1 to 3;
 * setters assign and getters return the fields between paired TraceWeaver.i and TraceWeaver.o
 * calls.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TagItem {
    /**
     * Declaration order matches tag order here, but only the tag number fixes which field a value
     * is read into.
     */
    @Tag(1)
    private String name;
    /**
     * id is a boxed Integer, so a TagItem built without setId reports null, and unboxing that into
     * an int throws a NullPointerException.
     */
    @Tag(2)
    private Integer id;
    @Tag(3)
    private String oapUrl;

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        TraceWeaver.i(52097);
        this.id = id;
        TraceWeaver.o(52097);
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        TraceWeaver.i(52100);
        this.name = name;
        TraceWeaver.o(52100);
    }

    /**
     * @param oapUrl the oapUrl to set
     */
    public void setOapUrl(String oapUrl) {
        TraceWeaver.i(52107);
        this.oapUrl = oapUrl;
        TraceWeaver.o(52107);
    }

    public TagItem() {
        TraceWeaver.i(52092);
        TraceWeaver.o(52092);
    }

    /**
     * @return the id
     */
    public Integer getId() {
        TraceWeaver.i(52095);
        Integer id = this.id;
        TraceWeaver.o(52095);
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
        TraceWeaver.i(52098);
        String name = this.name;
        TraceWeaver.o(52098);
        return name;
    }

    /**
     * @return the oapUrl
     */
    public String getOapUrl() {
        TraceWeaver.i(52104);
        String oapUrl = this.oapUrl;
        TraceWeaver.o(52104);
        return oapUrl;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        TraceWeaver.i(52109);
        // id prints bare while name and oapUrl are quoted; for example, TagItem{name='x', id=3,
        // oapUrl='null'} when no URL is set.
        String result = "TagItem{" + "name='" + name + '\'' + ", id=" + id + ", oapUrl='" + oapUrl + '\'' + '}';
        TraceWeaver.o(52109);
        return result;
    }
}

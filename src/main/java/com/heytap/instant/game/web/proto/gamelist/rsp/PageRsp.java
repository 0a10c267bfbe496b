/*
 * Bundles a list of Element items with a code and a version string as a protostuff response under
 * tags 1 to 3, read and written through accessors wrapped in paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class PageRsp {
    /**
     * These fields have package access rather than private, so classes in this package can read or
     * write them directly and skip the accessors and their TraceWeaver calls.
     */
    @Tag(2)
    Integer code;
    @Tag(1)
    List<Element> elements;
    @Tag(3)
    String version;

    public void setCode(Integer code) {
        TraceWeaver.i(45166);
        this.code = code;
        TraceWeaver.o(45166);
    }

    public void setElements(List<Element> elements) {
        TraceWeaver.i(45186);
        this.elements = elements;
        TraceWeaver.o(45186);
    }

    public void setVersion(String version) {
        TraceWeaver.i(45175);
        this.version = version;
        TraceWeaver.o(45175);
    }

    public PageRsp() {
        TraceWeaver.i(45157);
        TraceWeaver.o(45157);
    }

    public Integer getCode() {
        TraceWeaver.i(45163);
        Integer code = this.code;
        TraceWeaver.o(45163);
        return code;
    }

    public List<Element> getElements() {
        TraceWeaver.i(45183);
        List<Element> elements = this.elements;
        TraceWeaver.o(45183);
        return elements;
    }

    public String getVersion() {
        TraceWeaver.i(45169);
        String version = this.version;
        TraceWeaver.o(45169);
        return version;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(45189);
        // Both code and version are rendered in single quotes, so a code of 200 prints as
        // code='200' and an unset one as code='null'.
        String result = "PageRsp{elements=" + this.elements + ", code='" + this.code + "', version='" + this.version + "'}";
        TraceWeaver.o(45189);
        return result;
    }
}

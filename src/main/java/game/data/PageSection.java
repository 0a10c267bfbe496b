/*
 * Mutable holder that pairs a page version string with a list of PageElement items, set and read
 * through plain accessors.
 */
package game.data;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class PageSection {

    private String pageVersion;

    private List<PageElement> elements;

    public void setElements(List<PageElement> list) {
        TraceWeaver.i(108601);
        this.elements = list;
        TraceWeaver.o(108601);
    }

    public void setPageVersion(String pageVersion) {
        TraceWeaver.i(108596);
        this.pageVersion = pageVersion;
        TraceWeaver.o(108596);
    }

    public PageSection() {
        TraceWeaver.i(108588);
        TraceWeaver.o(108588);
    }

    public List<PageElement> getElements() {
        TraceWeaver.i(108592);
        List<PageElement> list = this.elements;
        TraceWeaver.o(108592);
        return list;
    }

    public String getPageVersion() {
        TraceWeaver.i(108594);
        String pageVersion = this.pageVersion;
        TraceWeaver.o(108594);
        return pageVersion;
    }

    @Override
    public String toString() {
        TraceWeaver.i(108605);
        // The element list prints through List.toString, so each element shows via its own
        // toString. Example: version 2 with a null list gives GamePage{pageVersion='2',
        // elements=null}.
        String result = "GamePage{pageVersion='" + this.pageVersion + "', elements=" + this.elements + '}';
        TraceWeaver.o(108605);
        return result;
    }
}

/*
 * Holds nine public string fields plus a private int index that starts at 0; the index is reached
 * only through its setter and getter, and the getter copies it into a local before the closing
 * trace call and the return.
 */
package app.model2;

import com.dalreren.perftest.trace.TraceWeaver;

public class RankSlot {
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
    public String text7;
    public String text8;
    public String text9;

    private int index;

    public RankSlot() {
        TraceWeaver.i(2241);
        TraceWeaver.o(2241);
    }

    public void setIndex(int index) {
        TraceWeaver.i(2271);
        this.index = index;
        TraceWeaver.o(2271);
    }

    public int getIndex() {
        TraceWeaver.i(2267);
        int index = this.index;
        TraceWeaver.o(2267);
        return index;
    }
}

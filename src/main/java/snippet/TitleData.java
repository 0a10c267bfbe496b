/*
 * Holds title data: it wraps a TitleComponent through ComponentBase and adds a title, subtitle and
 * integer level. Each accessor brackets its field access with TraceWeaver.i and TraceWeaver.o
 * calls.
 */
package snippet;

import com.heytap.instant.game.web.proto.snippet.component.title.TitleComponent;
import com.dalreren.perftest.trace.TraceWeaver;

public class TitleData extends ComponentBase {
    private String title; // 标题。
    private String subtitle; // 副标题。
    /**
     * The level is stored as given, with no range check, and is 0 until setLevel runs.
     */
    private int level; // 级别。

    /**
     * title and subtitle stay null until their setters run.
     */
    public TitleData(TitleComponent titleComponent) {
        super(titleComponent);
        TraceWeaver.i(118692);
        TraceWeaver.o(118692);
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(118703);
        this.subtitle = subtitle;
        TraceWeaver.o(118703);
    }

    public void setLevel(int level) {
        TraceWeaver.i(118707);
        this.level = level;
        TraceWeaver.o(118707);
    }

    public void setTitle(String title) {
        TraceWeaver.i(118698);
        this.title = title;
        TraceWeaver.o(118698);
    }

    public String getSubtitle() {
        TraceWeaver.i(118701);
        String subtitle = this.subtitle;
        TraceWeaver.o(118701);
        return subtitle;
    }

    public int getLevel() {
        TraceWeaver.i(118705);
        int i = this.level;
        TraceWeaver.o(118705);
        return i;
    }

    public String getTitle() {
        TraceWeaver.i(118695);
        String title = this.title;
        TraceWeaver.o(118695);
        return title;
    }
}

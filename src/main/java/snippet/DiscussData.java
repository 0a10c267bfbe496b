/*
 * Holds a discussion component's data: it wraps a DiscussComponent through ComponentBase and adds
 * a title, subtitle, more-text label, count and a list of DiscussComment entries. Values are
 * filled in through setters after construction. Each accessor brackets its field access with
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package snippet;

import com.heytap.instant.game.web.proto.snippet.component.discuss.DiscussComponent;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class DiscussData extends ComponentBase{
    private String title;
    private String subtitle;
    private String moreText;
    /**
     * An Integer rather than an int, so it is null until setCount runs, and null can be set.
     */
    private Integer count;
    private List<DiscussComment> comments;

    /**
     * Only the component is stored at construction; the other fields stay null until their setters
     * run.
     */
    public DiscussData(DiscussComponent discussComponent) {
        super(discussComponent);
        TraceWeaver.i(118899);
        TraceWeaver.o(118899);
    }

    public void setTitle(String title) {
        TraceWeaver.i(118871);
        this.title = title;
        TraceWeaver.o(118871);
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(118881);
        this.subtitle = subtitle;
        TraceWeaver.o(118881);
    }

    public void setCount(Integer count) {
        TraceWeaver.i(118893);
        this.count = count;
        TraceWeaver.o(118893);
    }

    public void setMoreText(String moreText) {
        TraceWeaver.i(118887);
        this.moreText = moreText;
        TraceWeaver.o(118887);
    }

    /**
     * The list is kept by reference, so adding or removing entries afterwards changes this
     * object's comments.
     */
    public void setComments(List<DiscussComment> comments) {
        TraceWeaver.i(118897);
        this.comments = comments;
        TraceWeaver.o(118897);
    }

    public String getTitle() {
        TraceWeaver.i(118866);
        String title = this.title;
        TraceWeaver.o(118866);
        return title;
    }

    public String getSubtitle() {
        TraceWeaver.i(118877);
        String subtitle = this.subtitle;
        TraceWeaver.o(118877);
        return subtitle;
    }

    public String getMoreText() {
        TraceWeaver.i(118884);
        String moreText = this.moreText;
        TraceWeaver.o(118884);
        return moreText;
    }

    public List<DiscussComment> getComments() {
        TraceWeaver.i(118895);
        List<DiscussComment> list = this.comments;
        TraceWeaver.o(118895);
        return list;
    }

}

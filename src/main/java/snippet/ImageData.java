/*
 * Holds image data: it wraps an ImageComponent through ComponentBase and adds an integer width and
 * height and a URL string. Each accessor brackets its field access with TraceWeaver.i and
 * TraceWeaver.o calls.
 */
package snippet;

import com.heytap.instant.game.web.proto.snippet.component.image.ImageComponent;
import com.dalreren.perftest.trace.TraceWeaver;

public class ImageData extends ComponentBase{

    /**
     * width and height are 0 and url is null until set. They are separate from the widths and
     * heights arrays inherited from ComponentBase.
     */
    private int width;
    private int height;
    private String url;

    public ImageData(ImageComponent imageComponent) {
        super(imageComponent);
        TraceWeaver.i(118771);
        TraceWeaver.o(118771);
    }

    public void setHeight(int height) {
        TraceWeaver.i(118785);
        this.height = height;
        TraceWeaver.o(118785);
    }

    /**
     * The URL is stored as given, with no format or null check.
     */
    public void setUrl(String url) {
        TraceWeaver.i(118776);
        this.url = url;
        TraceWeaver.o(118776);
    }

    public void setWidth(int width) {
        TraceWeaver.i(118781);
        this.width = width;
        TraceWeaver.o(118781);
    }

    public int getHeight() {
        TraceWeaver.i(118783);
        int i = this.height;
        TraceWeaver.o(118783);
        return i;
    }

    public String getUrl() {
        TraceWeaver.i(118774);
        String url = this.url;
        TraceWeaver.o(118774);
        return url;
    }

    public int getWidth() {
        TraceWeaver.i(118779);
        int i = this.width;
        TraceWeaver.o(118779);
        return i;
    }
}

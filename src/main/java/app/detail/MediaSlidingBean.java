/*
 * Holds a titled list of MediaItem entries and a total for a sliding media component, built on
 * ComponentBase from a VisibleMediaSlidingComponent. The constructor only passes the component to
 * the superclass, so all three fields stay null until their setters run.
 */
package app.detail;

import com.heytap.instant.game.web.proto.snippet.component.slidings.VisibleMediaSlidingComponent;
import com.dalreren.perftest.trace.TraceWeaver;

import snippet.ComponentBase;

import java.util.List;

/**
 * MediaSliding.
 */

public class MediaSlidingBean extends ComponentBase {

  private List<MediaItem> mediaItems;
  private Integer total;
  private String title;

  public MediaSlidingBean(
      VisibleMediaSlidingComponent data) {
    super(data);
    TraceWeaver.i(120491);
    TraceWeaver.o(120491);
  }

  public String getTitle() {
    TraceWeaver.i(120473);
    String result = title;
    TraceWeaver.o(120473);
    return result;
  }

  public void setTitle(String title) {
    TraceWeaver.i(120478);
    this.title = title;
    TraceWeaver.o(120478);
  }

  public List<MediaItem> getMediaItems() {
    TraceWeaver.i(120495);
    List<MediaItem> result = mediaItems;
    TraceWeaver.o(120495);
    return result;
  }

  public void setMediaItems(List<MediaItem> mediaItems) {
    TraceWeaver.i(120498);
    // The list is stored by reference, so the bean and the caller share the same list object.
    this.mediaItems = mediaItems;
    TraceWeaver.o(120498);
  }

  public void setTotal(Integer total) {
    TraceWeaver.i(120486);
    this.total = total;
    TraceWeaver.o(120486);
  }
}

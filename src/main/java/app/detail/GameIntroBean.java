/*
 * Holds the text of a game introduction block on top of ComponentBase: a title, content, count,
 * duration and an expanded flag. The constructor hands the GameIntroComponent to the superclass
 * and starts the block collapsed. Fields are set and read through accessor pairs, each wrapped in
 * matching TraceWeaver.i and TraceWeaver.o calls.
 */
package app.detail;

import com.heytap.instant.game.web.proto.snippet.component.text.GameIntroComponent;
import com.dalreren.perftest.trace.TraceWeaver;

import snippet.ComponentBase;

/**
 * GameIntro
 */

public class GameIntroBean extends ComponentBase {

  private String title;
  private String content;
  /**
   * count is boxed and may be null, while duration is a primitive long that starts at 0.
   */
  private Integer count;
  private long duration;
  private boolean expanded;

  public GameIntroBean(
      GameIntroComponent data) {
    super(data);
    TraceWeaver.i(120524);
    //默认不展开
    expanded = false;
    TraceWeaver.o(120524);
  }

  public String getTitle() {
    TraceWeaver.i(120531);
    String result = title;
    TraceWeaver.o(120531);
    return result;
  }

  public void setTitle(String title) {
    TraceWeaver.i(120538);
    this.title = title;
    TraceWeaver.o(120538);
  }

  /**
   * Replaces the collapsed state set in the constructor with whatever the caller passes.
   */
  public void setExpanded(boolean expanded) {
    TraceWeaver.i(120549);
    this.expanded = expanded;
    TraceWeaver.o(120549);
  }

  public String getContent() {
    TraceWeaver.i(120556);
    String result = content;
    TraceWeaver.o(120556);
    return result;
  }

  public void setContent(String content) {
    TraceWeaver.i(120561);
    this.content = content;
    TraceWeaver.o(120561);
  }

  public Integer getCount() {
    TraceWeaver.i(120566);
    Integer result = count;
    TraceWeaver.o(120566);
    return result;
  }

  public void setCount(Integer count) {
    TraceWeaver.i(120572);
    this.count = count;
    TraceWeaver.o(120572);
  }

  public long getDuration() {
    TraceWeaver.i(120578);
    long result = duration;
    TraceWeaver.o(120578);
    return result;
  }

  public void setDuration(long duration) {
    TraceWeaver.i(120582);
    this.duration = duration;
    TraceWeaver.o(120582);
  }
}

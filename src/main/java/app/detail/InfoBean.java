/*
 * Groups a list of InfoItem entries with a title and a total as a ComponentBase bean built from an
 * InformationComponent. The constructor sets no field, so the list, title and total stay null
 * until their setters run. Each accessor pairs TraceWeaver.i and TraceWeaver.o with one integer.
 */
package app.detail;

import com.heytap.instant.game.web.proto.snippet.component.info.InformationComponent;
import com.dalreren.perftest.trace.TraceWeaver;

import snippet.ComponentBase;

import java.util.List;

/**
 * Information.
 */

public class InfoBean extends ComponentBase {

  private List<InfoItem> infoItems;
  private String title;
  private Integer total;

  public InfoBean(
      InformationComponent data) {
    super(data);
    TraceWeaver.i(120410);
    TraceWeaver.o(120410);
  }

  public List<InfoItem> getInfoItems() {
    TraceWeaver.i(120415);
    List<InfoItem> result = infoItems;
    TraceWeaver.o(120415);
    return result;
  }

  public void setInfoItems(List<InfoItem> infoItems) {
    TraceWeaver.i(120420);
    // The list reference is stored as passed and shared with the caller, so changes to it appear
    // through getInfoItems.
    this.infoItems = infoItems;
    TraceWeaver.o(120420);
  }

  public String getTitle() {
    TraceWeaver.i(120425);
    String result = title;
    TraceWeaver.o(120425);
    return result;
  }

  public void setTitle(String title) {
    TraceWeaver.i(120429);
    this.title = title;
    TraceWeaver.o(120429);
  }

  public Integer getTotal() {
    TraceWeaver.i(120433);
    Integer result = total;
    TraceWeaver.o(120433);
    return result;
  }

  public void setTotal(Integer total) {
    TraceWeaver.i(120440);
    this.total = total;
    TraceWeaver.o(120440);
  }
}

/*
 * Pairs an ItemBottom with a list of ComponentBase items so both can be passed around as one
 * object. Both start null after the no-argument constructor and are set and read through
 * trace-wrapped accessors.
 */
package app.detail;

import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.dalreren.perftest.trace.TraceWeaver;

import snippet.ComponentBase;

import java.util.List;

public class ItemBottomHolder {

  private ItemBottom bottom;
  private List<ComponentBase> items;

  public ItemBottomHolder() {
    TraceWeaver.i(120321);
    TraceWeaver.o(120321);
  }

  public ItemBottom getBottom() {
    TraceWeaver.i(120322);
    ItemBottom result = bottom;
    TraceWeaver.o(120322);
    return result;
  }

  public void setBottom(ItemBottom bottom) {
    TraceWeaver.i(120323);
    this.bottom = bottom;
    TraceWeaver.o(120323);
  }

  public List<ComponentBase> getItems() {
    TraceWeaver.i(120325);
    List<ComponentBase> result = items;
    TraceWeaver.o(120325);
    return result;
  }

  public void setItems(
      List<ComponentBase> items) {
    TraceWeaver.i(120330);
    // Holds the caller's list itself, so items added to it later appear through getItems.
    this.items = items;
    TraceWeaver.o(120330);
  }
}

/*
 * Wraps a titled list of VoucherInfo entries and a total count as a ComponentBase bean built from
 * a VoucherComponent. Its fields start null and are filled through setters, and each accessor is
 * bracketed by a matching TraceWeaver.i and TraceWeaver.o.
 */
package app.detail;

import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherComponent;
import com.dalreren.perftest.trace.TraceWeaver;

import snippet.ComponentBase;

import java.util.List;

/**
 * Voucher.
 */

public class VoucherBean extends ComponentBase {

  private List<VoucherInfo> vouchers;
  private String title;
  private Long totalCount;

  public VoucherBean(
      VoucherComponent data) {
    super(data);
    TraceWeaver.i(120534);
    TraceWeaver.o(120534);
  }

  public void setTitle(String title) {
    TraceWeaver.i(120562);
    this.title = title;
    TraceWeaver.o(120562);
  }

  public List<VoucherInfo> getVouchers() {
    TraceWeaver.i(120542);
    List<VoucherInfo> result = vouchers;
    TraceWeaver.o(120542);
    return result;
  }

  public void setVouchers(List<VoucherInfo> vouchers) {
    TraceWeaver.i(120548);
    // Stores the list reference directly; totalCount is a separate Long that is set on its own and
    // not derived from the list size.
    this.vouchers = vouchers;
    TraceWeaver.o(120548);
  }

  public Long getTotalCount() {
    TraceWeaver.i(120568);
    Long result = totalCount;
    TraceWeaver.o(120568);
    return result;
  }

  public void setTotalCount(Long totalCount) {
    TraceWeaver.i(120574);
    this.totalCount = totalCount;
    TraceWeaver.o(120574);
  }
}

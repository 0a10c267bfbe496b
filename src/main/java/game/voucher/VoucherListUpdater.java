/*
 * Updates, in place, the rank of vouchers with a given config id inside the VoucherBean entries of
 * a component list, and returns that same list.
 */
package game.voucher;

import com.dalreren.perftest.trace.TraceWeaver;

import app.detail.VoucherBean;
import snippet.ComponentBase;

import java.util.List;

public class VoucherListUpdater {
    /**
     * Scans every component. In each VoucherBean only the first voucher with a matching config id
     * gets finishNum as its rank, and then the scan moves on to the next component. A null or
     * empty list is returned as is.
     */
    public static List<ComponentBase> updateVoucherProgress(List<ComponentBase> components, Long configId, int finishNum) {
        TraceWeaver.i(121972);
        if (components != null && components.size() > 0) {
            for (int pos = 0; pos < components.size(); pos++) {
                if (components.get(pos) instanceof VoucherBean) {
                    VoucherBean bean = (VoucherBean) components.get(pos);
                    for (int index = 0; index < bean.getVouchers().size(); index++) {
                        if (bean.getVouchers().get(index).getConfigId() == configId) {
                            bean.getVouchers().get(index).setRank(finishNum);
                            components.set(pos, bean);
                            break;
                        }
                    }
                }
            }
        }
        TraceWeaver.o(121972);
        return components;
    }
}

/*
 * Receives the outcome of a voucher grant request, keyed by its config id.
 */
package game.voucher;

import com.oplus.play.middleware.comp.common.net.ResponseStatus;

public interface VoucherGrantCallback {
    void onGrantError(ResponseStatus status, Long configId);
    void onGrantSuccess(Long configId);
}

package game.voucher2;

import com.heytap.game.instant.platform.proto.response.UserNotClaimedVoucherRsp;

/**
 * Result of the unclaimed-voucher query: onSuccess carries the response and the from value, and
 * onFailure carries no details.
 */
public interface UnclaimedVoucherCallback {
    /**
     * operation succeeded
     *
     * @param voucherRsp returned object.
     */
    void onSuccess(UserNotClaimedVoucherRsp voucherRsp, String from);

    /**
     * operation failed
     */
    void onFailure();
}

package game.voucher2;

import com.heytap.game.instant.platform.proto.response.UserGameVoucherListRsp;

/**
 * DESC:折扣券/优惠卡列表回调
 */
public interface VoucherListCallback {
    /**
     * operation succeeded
     *
     * @param userGameVoucherListRsp returned object.
     */
    void onSuccess(UserGameVoucherListRsp userGameVoucherListRsp, String from);

    /**
     * operation failed
     */
    void onFailure();
}

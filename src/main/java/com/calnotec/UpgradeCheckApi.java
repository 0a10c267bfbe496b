/*
 * Declares one call to the uc/v1/verification/check-upgrade path, whose result carries an
 * AcCheckUpgradeResponse.
 */
package com.calnotec;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.usercenter.account.ams.apis.beans.AcCheckUpgradeRequest;
import com.platform.usercenter.account.ams.apis.beans.AcCheckUpgradeResponse;
import com.platform.usercenter.common.net.newnet.data.AcIdSdkNetResponse;

public abstract interface UpgradeCheckApi {
    /**
     * The app id and app key go under the names X-Biz-AppId and X-Biz-AppKey, alongside the
     * request object.
     */
    @ry.o_2("uc/v1/verification/check-upgrade")
    @AcNeedEncrypt(
        version = "v1"
    )
    retrofit2.b_2<AcIdSdkNetResponse<AcCheckUpgradeResponse, Object>> checkUpgrade(@ry.i_2("X-Biz-AppId") String appId, @ry.i_2("X-Biz-AppKey") String appKey, @ry.a_2 AcCheckUpgradeRequest request);
}

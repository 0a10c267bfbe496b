/*
 * Declares the credits backend calls: daily sign-in info, sign rules, server config, flip dialog,
 * sign-in info and the sign action itself. Each method takes one request object marked with a_2
 * and a path given in o_2. It returns LiveData of ApiResponse wrapping CreditCoreResponse, so
 * callers observe the result rather than receive it directly.
 */
package com.platform.usercenter.credits.respository.api;

import androidx.lifecycle.LiveData;

import c40.a_2;
import c40.o_2;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.data.request.GetDailySignInfoRequest;
import com.platform.usercenter.credits.data.request.GetFlipDialogRequest;
import com.platform.usercenter.credits.data.request.GetServerConfigRequest;
import com.platform.usercenter.credits.data.request.GetSignInfoRequest;
import com.platform.usercenter.credits.data.request.GetSignRuleRequest;
import com.platform.usercenter.credits.data.request.UserSignRequest;
import com.platform.usercenter.credits.data.response.CreditSignInBean;
import com.platform.usercenter.credits.data.response.GetDailySignInfoData;
import com.platform.usercenter.credits.data.response.GetFlipDialogData;
import com.platform.usercenter.credits.data.response.UserSignData;

public interface CreditApi {
    @o_2("/v2/dailySignInfo")
    LiveData<ApiResponse<CreditCoreResponse<GetDailySignInfoData>>> getDailySignInfoData(@a_2 GetDailySignInfoRequest request);

    /**
     * The rule payload arrives as a raw String, so callers parse it themselves.
     */
    @o_2("query/v2/sign-rule")
    LiveData<ApiResponse<CreditCoreResponse<String>>> getSignRule(@a_2 GetSignRuleRequest request);

    /**
     * Config also arrives as a raw String.
     */
    @o_2("api/vop/config/pull")
    LiveData<ApiResponse<CreditCoreResponse<String>>> getServerConfig(@a_2 GetServerConfigRequest request);

    @o_2("query/flip-windows")
    LiveData<ApiResponse<CreditCoreResponse<GetFlipDialogData>>> getFlipDialogData(@a_2 GetFlipDialogRequest request);

    /**
     * Returns CreditSignInBean, whose todayStatus is a boolean, whereas getDailySignInfoData
     * returns it as an int.
     */
    @o_2("query/v2/sign-info")
    LiveData<ApiResponse<CreditCoreResponse<CreditSignInBean>>> getSignInfo(@a_2 GetSignInfoRequest request);

    /**
     * The sign result comes back as UserSignData, which also carries captchaHtml.
     */
    @o_2("route/sdk/sign")
    LiveData<ApiResponse<CreditCoreResponse<UserSignData>>> userSign(@a_2 UserSignRequest request);
}

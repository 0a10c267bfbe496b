/*
 * Declares one call that fetches whitelist config from a versioned path. The payload comes back as
 * a raw String inside CreditCoreResponse, so callers parse it themselves.
 */
package com.platform.usercenter.credits.respository.api;

import androidx.lifecycle.LiveData;

import c40.a_2;
import c40.o_2;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.data.request.GetWhitelistRequest;

public interface MyGreenApi {
    @o_2("api/client/v8.37/config/get")
    LiveData<ApiResponse<CreditCoreResponse<String>>> getWhiteList(@a_2 GetWhitelistRequest request);
}

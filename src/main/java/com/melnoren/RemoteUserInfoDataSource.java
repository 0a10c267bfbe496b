/*
 * Fetches a user's basic info from the account service. fetchUserInfo builds an AccountBasicParam
 * from the given string and issues api.queryUserBasicInfo inside a BaseApiResponse. It returns
 * that wrapper's LiveData of CoreResponse, the type NetworkBoundResource.createCall must produce.
 */
package com.melnoren;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.http.AccountBasicParam;
import com.heytap.usercenter.accountsdk.http.UCServiceApi;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * Description : 用户信息远程数据
 */

class RemoteUserInfoDataSource {
    /**
     * Service interface supplied by UserInfoRepository.getInstance; every request here goes
     * through it.
     */
    private final UCServiceApi api;

    RemoteUserInfoDataSource(@NonNull UCServiceApi api) {
        TraceWeaver.i(38698);
        this.api = api;
        TraceWeaver.o(38698);
    }

    /**
     * 请求用户信息
     * @param accountId token
     * @return LiveData<CoreResponse<BasicUserInfo>>
     */
    public LiveData<CoreResponse<BasicUserInfo>> fetchUserInfo(String accountId) {
        TraceWeaver.i(38703);
        // The request is made in createCall. asLiveData exposes the result typed as CoreResponse,
        // without the ApiResponse layer that queryUserBasicInfo returns.
        BaseApiResponse<BasicUserInfo> baseApiResponse = new BaseApiResponse<BasicUserInfo>() {
            {
                TraceWeaver.i(38678);
                TraceWeaver.o(38678);
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> createCall() {
                TraceWeaver.i(38681);
                AccountBasicParam param = new AccountBasicParam(accountId);
                LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> response = api.queryUserBasicInfo(param);
                TraceWeaver.o(38681);
                return response;
            }
        };
        LiveData<CoreResponse<BasicUserInfo>> liveData = baseApiResponse.asLiveData();
        TraceWeaver.o(38703);
        return liveData;
    }
}

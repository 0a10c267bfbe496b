/*
 * Retrofit interface with two POST calls to the same basic-info endpoint, each sending an
 * AccountBasicParam body. One returns LiveData wrapped in ApiResponse for observers; the other
 * returns a plain Call.
 */
package com.heytap.usercenter.accountsdk.http;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UCServiceApi {

    /**
     * Get user basic info
     */
    @POST("api/profile/v8.0/sdk/basic-info")
    LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> queryUserBasicInfo(@Body AccountBasicParam param);

    /**
     * Same endpoint and body as queryUserBasicInfo, but it returns a Retrofit Call that the caller
     * must execute or enqueue itself.
     */
    @POST("api/profile/v8.0/sdk/basic-info")
    Call<CoreResponse<BasicUserInfo>> reqSignInAccount(@Body AccountBasicParam param);

}

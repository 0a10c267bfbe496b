/*
 * Serves a user's basic info by pairing the preference-backed local store with the remote account
 * service. getUserInfo builds a NetworkBoundResource whose hooks read and write the local store
 * and call the remote source with the entity's auth token. Its shouldFetch decides whether the
 * cache is enough. The resource is wrapped in BaseNetworkBound, and the caller gets the stream
 * ProtocolHelper returns for the "queryUserInfo" key. One shared instance holds both sources and
 * the helper.
 */
package com.melnoren;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.http.UCProviderRepository;
import com.heytap.usercenter.accountsdk.http.UCServiceApi;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceLiveData;

/**
 * Description : 用户信息信息仓库
 */

public class UserInfoRepository {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UserInfoRepository instance;
    private final LocalUserInfoDataSource localSource;
    private final RemoteUserInfoDataSource remoteSource;
    private final ProtocolHelper protocolHelper;

    private UserInfoRepository(@NonNull LocalUserInfoDataSource localSource,
                               @NonNull RemoteUserInfoDataSource remoteSource) {
        TraceWeaver.i(38961);
        this.localSource = localSource;
        this.remoteSource = remoteSource;
        this.protocolHelper = new ProtocolHelper();
        TraceWeaver.o(38961);
    }

    public static UserInfoRepository getInstance() {
        TraceWeaver.i(38964);
        if (instance == null) {
            instance = new UserInfoRepository(new LocalUserInfoDataSource(),
                    new RemoteUserInfoDataSource(UCProviderRepository.provideAccountService(UCServiceApi.class)));
        }
        UserInfoRepository userInfoRepository = instance;
        TraceWeaver.o(38964);
        return userInfoRepository;
    }

    /**
     * 获取用户信息
     */
    public LiveData<Resource<BasicUserInfo>> getUserInfo(boolean foreground, @NonNull final IpcAccountEntity accountEntity) {
        TraceWeaver.i(38972);
        // All hooks close over foreground and accountEntity, so each call gets its own resource
        // bound to that account.
        LiveData<Resource<BasicUserInfo>> resourceLiveData = new BaseNetworkBound<>(new NetworkBoundResource<BasicUserInfo, BasicUserInfo>() {
            {
                TraceWeaver.i(38924);
                TraceWeaver.o(38924);
            }

            @Override
            protected boolean shouldFetch(BasicUserInfo basicUserInfo) {
                TraceWeaver.i(38933);
                Log.i("userCenterIpc", "UserInfoRepositoryshouldFetch start foreground = " + foreground);
                // A missing cached record always forces a fetch.
                if (basicUserInfo == null) {
                    Log.i("userCenterIpc", "UserInfoRepositoryshouldFetch end basicUserinfo == null ");
                    TraceWeaver.o(38933);
                    return true;
                }
                // Background calls refetch when the cache and the entity carry different non-empty
                // ssoids; foreground calls skip this check.
                if (!foreground && !TextUtils.isEmpty(basicUserInfo.ssoid) && !TextUtils.isEmpty(accountEntity.ssoid)) {
                    if (!TextUtils.equals(basicUserInfo.ssoid, accountEntity.ssoid)) {
                        TraceWeaver.o(38933);
                        return true;
                    }
                }
                // Cross-field comparison: cached userName against the entity's accountName, cached
                // accountName against showUserName, and cached avatarUrl against avatar. Any
                // mismatch forces a fetch.
                boolean userNameEquals = TextUtils.equals(basicUserInfo.userName, accountEntity.accountName);
                boolean accountNameEquals = TextUtils.equals(basicUserInfo.accountName, accountEntity.showUserName);
                boolean avatarUrlEquals = TextUtils.equals(basicUserInfo.avatarUrl, accountEntity.avatar);
                if (!(userNameEquals && accountNameEquals && avatarUrlEquals)) {
                    Log.i("userCenterIpc", "UserInfoRepositoryshouldFetch end fieldEqual not equal userNameEquals = "
                            + userNameEquals + ", accountNameEquals = " + accountNameEquals + ", avatarUrlEquals = " + avatarUrlEquals);
                    TraceWeaver.o(38933);
                    return true;
                }
                // With all fields matching, only foreground calls check expiry. Example: a record
                // saved at t has validTime t + 600000. A foreground call at t + 700000 fetches,
                // one at t + 500000 does not, and a background call never fetches on age alone.
                boolean fetch = foreground && basicUserInfo.validTime < System.currentTimeMillis();
                Log.i("userCenterIpc", "UserInfoRepositoryshouldFetch end fetch = " + fetch);
                TraceWeaver.o(38933);
                return fetch;
            }

            @NonNull
            @Override
            protected LiveData<BasicUserInfo> loadFromDb() {
                TraceWeaver.i(38939);
                LiveData<BasicUserInfo> basicUserInfoLiveData = localSource.loadUserInfo(accountEntity);
                TraceWeaver.o(38939);
                return basicUserInfoLiveData;
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<BasicUserInfo>> createCall(String accountId) {
                TraceWeaver.i(38944);
                LiveData<CoreResponse<BasicUserInfo>> fetchUserInfo = remoteSource.fetchUserInfo(accountId);
                TraceWeaver.o(38944);
                return fetchUserInfo;
            }

            @Override
            protected void saveCallResult(BasicUserInfo userInfo) {
                TraceWeaver.i(38928);
                // Runs on the disk executor after a response with data. The save sets the
                // ten-minute expiry that the age check in shouldFetch reads.
                localSource.saveUserInfo(accountEntity, userInfo);
                TraceWeaver.o(38928);
            }

            @Override
            protected String getAuthToken() {
                TraceWeaver.i(38926);
                String authToken = accountEntity.authToken;
                TraceWeaver.o(38926);
                return authToken;
            }
        }).asLiveData();
        // The resource is handed to ProtocolHelper under the fixed "queryUserInfo" key, and
        // callers observe the ResourceLiveData it returns.
        ResourceLiveData<Resource<BasicUserInfo>> command = protocolHelper.runIfNotRunning("queryUserInfo", resourceLiveData);
        TraceWeaver.o(38972);
        return command;
    }

}

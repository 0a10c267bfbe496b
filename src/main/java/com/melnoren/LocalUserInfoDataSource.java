/*
 * Reads and writes a cached BasicUserInfo for one account through AccountPrefUtils. The key is the
 * account's ssoid, or its account name when the ssoid is empty. loadUserInfo wraps the lookup in a
 * ComputableLiveData so callers get a LiveData. saveUserInfo stamps a ten-minute expiry on the
 * record before storing it under the same key, so a save and a later load for the same entity meet
 * on one entry.
 */
package com.melnoren;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Description : 用户信息本地数据
 */

class LocalUserInfoDataSource {

    LocalUserInfoDataSource() {
        TraceWeaver.i(38653);
        TraceWeaver.o(38653);
    }

    /**
     * 读取本地UserInfo 配置信息
     * @param accountEntity ipc数据
     * @return  LiveData<BasicUserInfo>
     */
    public LiveData<BasicUserInfo> loadUserInfo(IpcAccountEntity accountEntity) {

        TraceWeaver.i(38657);
        // The lookup runs in compute(), and its return value, including null, becomes the value of
        // the LiveData returned below.
        ComputableLiveData<BasicUserInfo> computableLiveData = new ComputableLiveData<BasicUserInfo>() {
            {
                TraceWeaver.i(38620);
                TraceWeaver.o(38620);
            }

            @Override
            protected BasicUserInfo compute() {
                TraceWeaver.i(38626);
                if (accountEntity == null) {
                    TraceWeaver.o(38626);
                    return null;
                }
                // Same key rule as saveUserInfo: ssoid is checked second, so it wins. Example:
                // accountName "a" and ssoid "7" give key "7"; an empty ssoid gives "a"; both empty
                // gives null, and the lookup ends with a null result.
                String cacheKey = null;
                if (!TextUtils.isEmpty(accountEntity.accountName)) {
                    cacheKey = accountEntity.accountName;
                }
                if (!TextUtils.isEmpty(accountEntity.ssoid)) {
                    cacheKey = accountEntity.ssoid;
                }
                if (TextUtils.isEmpty(cacheKey)) {
                    UCLogUtil.i("LocalUserInfoDataSource" + "cacheKey is null");  //NON-NLS
                    TraceWeaver.o(38626);
                    return null;
                }
                BasicUserInfo userInfo = AccountPrefUtils.getUserInfo(BaseApp.mContext, cacheKey);
                TraceWeaver.o(38626);
                return userInfo;
            }
        };
        LiveData<BasicUserInfo> liveData = computableLiveData.getLiveData();
        TraceWeaver.o(38657);
        return liveData;
    }

    /**
     * 保存UserInfo到sp
     * @param accountEntity IpcAccountEntity数据
     * @param userInfo 待保存的用户信息
     */
    public void saveUserInfo(@NonNull IpcAccountEntity accountEntity, BasicUserInfo userInfo) {

        TraceWeaver.i(38664);
        // A null userInfo is dropped without touching the stored entry.
        if (userInfo == null) {
            TraceWeaver.o(38664);
            return;
        }

        String cacheKey = null;
        if (!TextUtils.isEmpty(accountEntity.accountName)) {
            cacheKey = accountEntity.accountName;
        }
        if (!TextUtils.isEmpty(accountEntity.ssoid)) {
            cacheKey = accountEntity.ssoid;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            UCLogUtil.i("LocalUserInfoDataSource" + "cacheKey is null"); //NON-NLS
            TraceWeaver.o(38664);
            return;
        }
        UCLogUtil.i("LocalUserInfoDataSource" + "save data success"); //NON-NLS

        // 本地缓存有效期10分钟
        userInfo.validTime = System.currentTimeMillis() + 10 * 60 * 1000;
        AccountPrefUtils.saveUserInfo(BaseApp.mContext, cacheKey, userInfo);
        TraceWeaver.o(38664);
    }
}

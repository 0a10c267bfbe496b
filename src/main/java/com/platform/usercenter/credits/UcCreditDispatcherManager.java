/*
 * Holds a single shared instance that stores implementations registered by the host app and
 * forwards credit-SDK queries to them. The regist methods each store one reference and return the
 * shared instance, so registrations can be chained. Most queries fall back to a fixed default when
 * their dispatcher is absent: an empty string, false, status 1, or a LiveData already holding 1 or
 * true. The external-info, member-info and base lookups also log a warning in that case. Account
 * calls have no fallback, so the account dispatcher must be registered before they run. Every
 * method is wrapped in TraceWeaver.i/o calls that share one id per method.
 */
package com.platform.usercenter.credits;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import androidx.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Map;

import ls.d_2;

/**
 * @Describe 用于注册通用模块的接口
 */

@Keep
public class UcCreditDispatcherManager {
    /**
     * These three dispatchers are public, so callers can read or replace them directly as well as
     * through the regist methods.
     */
    public UcCreditInstantDispatcher mInstantDispatcher;
    public UcCreditCtaDispatcher mCtaDispatcher;
    public UcCreditCrossUserDispatcher mCrossUserDispatcher;
    private UcExternalInfoDispatcher mExternalInfoDispatcher;
    private UcBaseDispatcher mBaseDispatcher;
    private UcAccountDispatcher mAccountDispatcher;
    private UcMemberInfoDispatcher mMemberInfoDispatcher;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UcCreditDispatcherManager sDispatcherManager;

    private UcCreditDispatcherManager() {
        TraceWeaver.i(3311);
        TraceWeaver.o(3311);
    }

    /**
     * The first call creates the instance, and later calls return that same object, so every
     * registration lands on one shared set of fields.
     */
    public static UcCreditDispatcherManager getInstance() {
        TraceWeaver.i(3321);
        if (sDispatcherManager == null) {
            sDispatcherManager = new UcCreditDispatcherManager();
        }
        TraceWeaver.o(3321);
        return sDispatcherManager;
    }

    /**
     * Clears only the instant and CTA dispatchers; the cross-user, external, base, account and
     * member dispatchers stay registered. Afterwards, startInstant does nothing, getInstantVersion
     * returns "", getCtaStatus returns 1, and showCtaView returns a LiveData holding 1.
     */
    public void unregister() {
        TraceWeaver.i(3330);
        mInstantDispatcher = null;
        mCtaDispatcher = null;
        TraceWeaver.o(3330);
    }

    /**
     * pageName is accepted but not forwarded; only eventId, label and map reach the object that
     * d_2.t returns.
     */
    public void onStatistics(String pageName, String eventId, String label, Map<String, String> map) {
        TraceWeaver.i(3339);
        d_2.t(3012L).L(eventId, label, map);
        TraceWeaver.o(3339);
    }

    /**
     * 注册拉起即用三方实现的接口
     */
    public UcCreditDispatcherManager registInstantDispatcher(UcCreditInstantDispatcher instantDispatcher) {
        TraceWeaver.i(3350);
        mInstantDispatcher = instantDispatcher;
        TraceWeaver.o(3350);
        // Returns the static instance rather than this. Because the constructor is private and
        // only getInstance calls it, they are the same object.
        return sDispatcherManager;
    }

    /**
     * 注册cta三方实现的接口
     */
    public UcCreditDispatcherManager registCtaDispatcher(UcCreditCtaDispatcher ctaDispatcher) {
        TraceWeaver.i(3357);
        mCtaDispatcher = ctaDispatcher;
        TraceWeaver.o(3357);
        return sDispatcherManager;
    }

    /**
     * 注册跨账号三方实现的接口
     */
    public UcCreditDispatcherManager registCrossUserDispatcher(UcCreditCrossUserDispatcher crossUserDispatcher) {
        TraceWeaver.i(3368);
        mCrossUserDispatcher = crossUserDispatcher;
        TraceWeaver.o(3368);
        return sDispatcherManager;
    }

    /**
     * 注册额外信息相关接口(包括getBusiness,getSettingRegion,getDeviceType,isExp,isExternalDevice)
     */
    public UcCreditDispatcherManager registExternalDispatcher(UcExternalInfoDispatcher externalInfoDispatcher) {
        TraceWeaver.i(3377);
        mExternalInfoDispatcher = externalInfoDispatcher;
        TraceWeaver.o(3377);
        return sDispatcherManager;
    }

    /**
     * 注册会员信息相关接口
     */
    public UcCreditDispatcherManager registMemberInfoDispatcher(UcMemberInfoDispatcher memberInfoDispatcher) {
        TraceWeaver.i(3387);
        mMemberInfoDispatcher = memberInfoDispatcher;
        TraceWeaver.o(3387);
        return sDispatcherManager;
    }

    /**
     * 注册Account账号中心相关接口
     */
    public UcCreditDispatcherManager registAccountDispatcher(UcAccountDispatcher accountDispatcher) {
        TraceWeaver.i(3396);
        mAccountDispatcher = accountDispatcher;
        TraceWeaver.o(3396);
        return sDispatcherManager;
    }

    /**
     * 启动拉起即用
     */
    public void startInstant(Context context, String url, String entrance) {
        TraceWeaver.i(3405);
        // With no instant dispatcher registered, the call is silently dropped.
        if (mInstantDispatcher != null) {
            mInstantDispatcher.startInstant(context, url, entrance);
        }
        TraceWeaver.o(3405);
    }

    /**
     * 拉起即用的版本号
     */
    public String getInstantVersion(Context context) {
        TraceWeaver.i(3417);
        // Stays "" when no instant dispatcher is registered.
        String version = "";
        if (mInstantDispatcher != null) {
            version = mInstantDispatcher.getVersion(context);
        }
        TraceWeaver.o(3417);
        return version;
    }

    /**
     * 打开cta页面，cta逻辑实现及跳转
     */
    public LiveData<Integer> showCtaView(FragmentActivity activity) {
        TraceWeaver.i(3437);
        LiveData<Integer> isCtaValueUpdate;
        // A registered dispatcher supplies its own LiveData, which may be updated later as the CTA
        // flow completes.
        if (mCtaDispatcher != null) {
            isCtaValueUpdate = mCtaDispatcher.showCtaView(activity);
        } else {
            // setValue stores 1 at once, so any observer gets 1 as soon as it subscribes. LiveData
            // requires setValue on the main thread, so this branch expects a main-thread caller.
            MutableLiveData<Integer> isCtaValue = new MutableLiveData<>();
            isCtaValue.setValue(1);
            isCtaValueUpdate = isCtaValue;
        }
        TraceWeaver.o(3437);
        return isCtaValueUpdate;
    }

    /**
     * 获取cta是否可用的状态值
     */
    public int getCtaStatus(Context context) {
        TraceWeaver.i(3428);
        // The default of 1 matches the value that showCtaView's fallback LiveData carries.
        int isCtaAvalibale = 1;
        if (mCtaDispatcher != null) {
            isCtaAvalibale = mCtaDispatcher.getCtaStatus(context);
        }
        TraceWeaver.o(3428);
        return isCtaAvalibale;
    }

    /**
     * 判断跨域用户
     */
    public boolean isCrossDomainUser() {
        TraceWeaver.i(3446);
        // Without a cross-user dispatcher, every user is reported as not cross-domain.
        boolean isCrossUser = false;
        if (mCrossUserDispatcher != null) {
            isCrossUser = mCrossUserDispatcher.isCrossDomainUser();
        }
        TraceWeaver.o(3446);
        return isCrossUser;
    }

    /**
     * 跨域用户需弹出弹框
     */
    public LiveData<Boolean> showCrossDomainUser(FragmentActivity activity, boolean isRefreshAccountBalance) {
        TraceWeaver.i(3453);
        LiveData<Boolean> isShowValueUpdate;
        if (mCrossUserDispatcher != null) {
            isShowValueUpdate = mCrossUserDispatcher.showCrossDomainUser(activity, isRefreshAccountBalance);
        } else {
            // The fallback emits true immediately. isRefreshAccountBalance is used only when a
            // dispatcher is registered.
            MutableLiveData<Boolean> isShowValue = new MutableLiveData<>();
            isShowValue.setValue(true);
            isShowValueUpdate = isShowValue;
        }
        TraceWeaver.o(3453);
        return isShowValueUpdate;
    }

    /**
     * 获取本地设置的区域信息
     */
    public String getSettingRegion(Context context) {
        TraceWeaver.i(3468);
        // An unset external dispatcher yields "" plus a warning under the UcCreditSdk tag; the
        // same pattern repeats in the external-info getters below.
        String region = "";
        if (mExternalInfoDispatcher != null) {
            region = mExternalInfoDispatcher.getSettingRegion(context);
        } else {
            UCLogUtil.w("UcCreditSdk", "getSettingRegion mExternalInfoDispatcher == null");
        }
        TraceWeaver.o(3468);
        return region;
    }

    /**
     * 获取本地设置的业务线信息
     */
    public String getBusinessSystem(Context context) {
        TraceWeaver.i(3475);
        String business = "";
        if (mExternalInfoDispatcher != null) {
            business = mExternalInfoDispatcher.getBusinessSystem(context);
        } else {
            UCLogUtil.w("UcCreditSdk", "getBusinessSystem mExternalInfoDispatcher == null");
        }
        TraceWeaver.o(3475);
        return business;
    }

    /**
     * 当前是否是exp
     */
    public boolean isExp(Context context) {
        TraceWeaver.i(3482);
        boolean isExp = false;
        if (mExternalInfoDispatcher != null) {
            isExp = mExternalInfoDispatcher.isExp(context);
        } else {
            UCLogUtil.w("UcCreditSdk", "isExp mExternalInfoDispatcher == null");
        }
        TraceWeaver.o(3482);
        return isExp;
    }

    /**
     * 获取当前设备信息
     */
    public String getDeviceType(Context context) {
        TraceWeaver.i(3486);
        String deviceType = "";
        if (mExternalInfoDispatcher != null) {
            // The dispatcher returns a DeviceEntity, and only its getType string is passed back to
            // the caller.
            DeviceEntity deviceEntity = mExternalInfoDispatcher.getDeviceType(context);
            deviceType = deviceEntity.getType();
        } else {
            UCLogUtil.w("UcCreditSdk", "getDeviceType mExternalInfoDispatcher == null");
        }
        TraceWeaver.o(3486);
        return deviceType;
    }

    /**
     * 是否是外设设备
     */
    public boolean isExternalDevice(Context context) {
        TraceWeaver.i(3493);
        boolean isExternalDevice = false;
        if (mExternalInfoDispatcher != null) {
            isExternalDevice = mExternalInfoDispatcher.isExternalDevice(context);
        } else {
            UCLogUtil.w("UcCreditSdk", "isExternalDevice mExternalInfoDispatcher == null");
        }
        TraceWeaver.o(3493);
        return isExternalDevice;
    }

    /**
     * 会员vip品牌
     */
    public String getMemberBrand(Context context) {
        TraceWeaver.i(3498);
        String memberInfo = "";
        if (mMemberInfoDispatcher != null) {
            // Only the brand string of the returned MemberInfoEntity reaches the caller.
            MemberInfoEntity infoEntity = mMemberInfoDispatcher.getMemberBrand(context);
            memberInfo = infoEntity.getBrand();
        } else {
            UCLogUtil.w("UcCreditSdk", "getMemberBrand mMemberInfoDispatcher == null");
        }
        TraceWeaver.o(3498);
        return memberInfo;
    }

    /**
     * 是否登录
     */
    public boolean isLogin(Context context) {
        TraceWeaver.i(3511);
        // There is no null check here: registAccountDispatcher must have run before this call, or
        // the call fails instead of returning a default. The same applies to getToken,
        // reqSignInAccount and getAccountEntity.
        boolean isLogin = mAccountDispatcher.isLogin(context);
        TraceWeaver.o(3511);
        return isLogin;
    }

    /**
     * 获取账号token
     */
    public String getToken(Context context) {
        TraceWeaver.i(3505);
        String isLogin = mAccountDispatcher.getToken(context);
        TraceWeaver.o(3505);
        return isLogin;
    }

    /**
     * 请求登录账号
     */
    public void reqSignInAccount(Context context, AccountCallBack<AccountCallBack.ReSigninInfo> accountCallBack) {
        TraceWeaver.i(3516);
        // The result arrives later through accountCallBack, not as a return value. The manager
        // only passes the callback through.
        mAccountDispatcher.reqSignInAccount(context, accountCallBack);
        TraceWeaver.o(3516);
    }

    /**
     * 异步方式获取账号登录详细信息
     */
    public void getAccountEntity(Context context, AccountCallBack<AccountCallBack.AccountEntity> accountCallBack) {
        TraceWeaver.i(3519);
        // Works asynchronously like reqSignInAccount; the account details are delivered to
        // accountCallBack.
        mAccountDispatcher.getAccountEntity(context, accountCallBack);
        TraceWeaver.o(3519);
    }

    /**
     * 获取Account的实现类
     */
    public UcAccountDispatcher getAccountDispatcher() {
        TraceWeaver.i(3503);
        TraceWeaver.o(3503);
        // Returns null if no account dispatcher has been registered.
        return mAccountDispatcher;
    }

    /**
     * 注册获取地区信息实现类
     */
    public UcCreditDispatcherManager registBaseDispatcher(UcBaseDispatcher baseDispatcher) {
        TraceWeaver.i(3523);
        // Used only by getHostRegion.
        mBaseDispatcher = baseDispatcher;
        TraceWeaver.o(3523);
        return sDispatcherManager;
    }

    public UcExternalInfoDispatcher getExternalInfoDispatcher() {
        TraceWeaver.i(3462);
        // May be null when registExternalDispatcher has not been called, so callers must check
        // before using it.
        UcExternalInfoDispatcher infoDispatcher = mExternalInfoDispatcher;
        TraceWeaver.o(3462);
        return infoDispatcher;
    }

    /**
     * 获取地区信息
     */
    public String getHostRegion() {
        TraceWeaver.i(3529);
        String region = "";
        if (mBaseDispatcher != null) {
            // Uses the app-wide BaseApp.mContext, which is why getHostRegion takes no Context
            // parameter.
            region = mBaseDispatcher.getHostRegion(BaseApp.mContext);
        } else {
            UCLogUtil.w("UcCreditSdk", "getHostRegion mBaseDispatcher == null");
        }
        TraceWeaver.o(3529);
        return region;
    }


}

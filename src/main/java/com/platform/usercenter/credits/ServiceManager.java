/*
 * Keeps process-wide statistics values (business region, caller package name and serving app code)
 * in one instance that is created lazily. Both package getters fill themselves on first read from
 * the host app's own package, so the setters only override those values. getExtMap builds a fresh
 * map on every call from UcCreditDispatcherManager's answers for the current context.
 */
package com.platform.usercenter.credits;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import androidx.annotation.Keep;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Map;

@Keep
public class ServiceManager {
    private String buzRegion;
    private String fromPkgName;
    private String servingAppCode;

    private static ServiceManager instance;

    private ServiceManager() {
        TraceWeaver.i(6135);
        TraceWeaver.o(6135);
    }

    public static ServiceManager getInstance() {
        TraceWeaver.i(6142);
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new ServiceManager();
        }
        TraceWeaver.o(6142);
        return instance;
    }

    public String getBuzRegion() {
        TraceWeaver.i(6159);
        TraceWeaver.o(6159);
        return buzRegion;
    }

    public Map<String, String> getExtMap(Context context) {
        TraceWeaver.i(6169);
        Map<String, String> extra = new ArrayMap<>();
        // This flag is always "1"; only the other two entries depend on the context.
        extra.put("changeRegionFlag", "1");
        // 用于判定是否外品牌设备
        extra.put("memberBrand", UcCreditDispatcherManager.getInstance().getMemberBrand(context));
        // The boolean becomes "true" or "false" through string concatenation.
        extra.put("isExternalDevice", UcCreditDispatcherManager.getInstance().isExternalDevice(context) + "");
        TraceWeaver.o(6169);
        return extra;
    }

    public String getFromPkgName() {
        TraceWeaver.i(6155);
        // An empty string also counts as unset, so after setFromPkgName("") the next read falls
        // back to the host package name and caches it.
        if (TextUtils.isEmpty(fromPkgName)) {
            UCLogUtil.d("statistics get fromPkgName -> null");
            fromPkgName = ApkInfoHelper.getPackageName(BaseApp.mContext);
        }
        TraceWeaver.o(6155);
        return fromPkgName;
    }

    public String getServingAppCode() {
        TraceWeaver.i(6147);
        if (TextUtils.isEmpty(servingAppCode)) {
            try {
                PackageManager pm = BaseApp.mContext.getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(ApkInfoHelper.getPackageName(BaseApp.mContext), PackageManager.GET_META_DATA);
                // Bundle.getInt returns 0 when the AppCode key is absent, so the cached code would
                // then be "0".
                servingAppCode = String.valueOf(applicationInfo.metaData.getInt("AppCode"));
            } catch (PackageManager.NameNotFoundException e) {
                UCLogUtil.e(e);
                // This fallback is used only when the package lookup fails. It is cached like a
                // real value, so later calls do not retry the lookup.
                servingAppCode = "3012";//默认UC appCode
            }

        }
        TraceWeaver.o(6147);
        return servingAppCode;
    }

    public void setBuzRegion(String buzRegion) {
        TraceWeaver.i(6164);
        UCLogUtil.d("statistics set buzRegion -> " + buzRegion);
        this.buzRegion = buzRegion;
        TraceWeaver.o(6164);
    }

    public void setFromPkgName(String fromPkgName) {
        TraceWeaver.i(6157);
        UCLogUtil.d("statistics set fromPkgName -> " + fromPkgName);
        this.fromPkgName = fromPkgName;
        TraceWeaver.o(6157);
    }

    public void setServingAppCode(String servingAppCode) {
        TraceWeaver.i(6151);
        this.servingAppCode = servingAppCode;
        TraceWeaver.o(6151);
    }
}

/*
 * Network client on AcNetworkBase, kept as one lazily created shared instance. getInstance builds
 * it under a class-level lock and reruns the base init if needsInit is set, while the init
 * override clears that flag. The builder hook attaches an ApiUrls for the client's Context, and
 * the overseas check combines region, a platform flag and a version threshold.
 */
package com.calnotec;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.utils.AppInfoUtils;
import com.platform.account.net.utils.DeviceUtils;
import com.platform.account.net.utils.NetEnvInitializer;
import com.platform.account.net.utils.PackageUtils;
import com.platform.usercenter.common.net.AcNetworkBase;
import com.platform.usercenter.common.util.AcLogUtil;

public class IdNetworkClient extends AcNetworkBase {
  /**
   * It is volatile so that threads reading it outside the lock see a fully constructed client.
   */
  public static volatile IdNetworkClient instance = null;

  public static boolean needsInit = false;

  public IdNetworkClient(Context context) {
    super(context);
    TraceWeaver.i(14937);
    TraceWeaver.o(14937);
  }

  public static IdNetworkClient getInstance(Context context) {
    TraceWeaver.i(14944);
    if (instance == null)
      synchronized (IdNetworkClient.class) {
        // This second check stops two threads that both saw null from each creating a client.
        if (instance == null)
          instance = new IdNetworkClient(context);
      }  
    if (needsInit) {
      instance.initBase(context);
      needsInit = false;
    } 
    IdNetworkClient idNetworkClient = instance;
    TraceWeaver.o(14944);
    return idNetworkClient;
  }

  @Override
  public void init(Context context) {
    TraceWeaver.i(14951);
    super.init(context);
    needsInit = false;
    TraceWeaver.o(14951);
  }

  @Override
  public boolean isOpen() {
    TraceWeaver.i(14964);
    TraceWeaver.o(14964);
    return false;
  }

  @Override
  public boolean isOverseaOnePlus() {
    TraceWeaver.i(14958);
    boolean bool = false;
    // For example, an overseas device with isOnePlus set and version code 82800 returns true,
    // while 82799 returns false.
    if (DeviceUtils.isOversea(mContext) && NetEnvInitializer.isOnePlus && PackageUtils.getVersionCode(mContext, AppInfoUtils.getPackageName()) >= 82800)
      bool = true; 
    AcLogUtil.i("AcIDNetworkUtil", "set isOverseaOp $isOverseaOp");
    TraceWeaver.o(14958);
    return bool;
  }

  @Override
  public gu.e.a_2 setNetworkBuilder(String key, gu.e.a_2 builder) {
    TraceWeaver.i(14969);
    if (builder != null)
      builder.c(new ApiUrls(this.mContext)); 
    TraceWeaver.o(14969);
    return builder;
  }

  // Runs the base class init without the trace calls of the override
  private void initBase(Context context) {
    super.init(context);
  }
}

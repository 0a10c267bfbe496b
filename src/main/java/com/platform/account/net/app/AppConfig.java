/*
 * Holds one set of network settings, built through the nested Builder and read back through
 * getters. Builder starts with HTTPS on and every other field null. Before build() copies each
 * field into a new AppConfig, it fills in AppEnv.RELEASE when no environment was given.
 * newBuilder() goes the other way: it copies the current values into a fresh Builder, so a changed
 * copy can be built without touching this instance. Each method wraps its body in matching
 * TraceWeaver.i and TraceWeaver.o calls, reading return values into a local so the exit call comes
 * first.
 */
package com.platform.account.net.app;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.log.CloudLogLevel;

import app.deviceinfo.DeviceInfoSource;
import app.deviceinfo.NetConfig;
import app.deviceinfo.OkHttpConfig;
import app.deviceinfo.RetrofitConfig;

import netlog.LogProvider;

/**
 * the class for setting the default config for all business
 */
@Keep
public class AppConfig {

  /**
   * Null unless given through the Builder or setLogLevel; nothing in this class supplies a default
   * level.
   */
  private CloudLogLevel mLogLevel;

  private LogProvider mLogProvider;

  /**
   * Never null straight after build(), but setAppEnv(null) can clear it afterwards.
   */
  private AppEnv mAppEnv;

  /**
   * Stored as given, with no case change or validation.
   */
  private String mRegion;

  private boolean mIsHttps;

  /**
   * When the config that BaseRequest reads through AppContext has this null or empty, BaseRequest
   * builds a key with BizKeyUtils instead.
   */
  private String mRequestBizKey;

  private DeviceInfoSource mBizHeaderManager;

  /**
   * The three client configs are held by reference, and neither this class nor the Builder copies
   * or checks them. A change made to one of those objects is therefore seen by every AppConfig and
   * Builder that shares it.
   */
  private NetConfig mNetConfig;

  private OkHttpConfig mOkHttpClientConfig;

  private RetrofitConfig mRetrofitConfig;


  /**
   * In this file only Builder.build() calls this constructor. It copies each builder field once,
   * so setter calls made on the Builder afterwards do not reach this instance.
   */
  private AppConfig(Builder builder) {
    TraceWeaver.i(29946);
    mLogLevel = builder.mLogLevel;
    mLogProvider = builder.mLogProvider;
    mAppEnv = builder.mAppEnv;
    mRegion = builder.mRegion;
    mIsHttps = builder.mIsHttps;
    mRequestBizKey = builder.mRequestBizKey;
    mBizHeaderManager = builder.mBizHeaderManager;
    mNetConfig = builder.mNetConfig;
    mOkHttpClientConfig = builder.mOkHttpClientConfig;
    mRetrofitConfig = builder.mRetrofitConfig;
    TraceWeaver.o(29946);
  }

  /**
   * @param mAppEnv set {@link this#mAppEnv}
   */
  public void setAppEnv(AppEnv mAppEnv) {
    // Like every AppConfig setter, this changes a live instance, so all holders of this object see
    // the new value. Null is stored as is, since the RELEASE fallback lives only in build().
    TraceWeaver.i(30024);
    this.mAppEnv = mAppEnv;
    TraceWeaver.o(30024);
  }

  /**
   * @param mBizHeaderManager set {@link this#mBizHeaderManager}
   */
  public void setBizHeaderManager(DeviceInfoSource mBizHeaderManager) {
    TraceWeaver.i(30040);
    this.mBizHeaderManager = mBizHeaderManager;
    TraceWeaver.o(30040);
  }

  /**
   * @param mIsHttps set {@link this#mIsHttps}
   */
  public void setIsHttps(boolean mIsHttps) {
    TraceWeaver.i(30032);
    this.mIsHttps = mIsHttps;
    TraceWeaver.o(30032);
  }


  /**
   * @param mLogLevel set {@link this#mLogLevel}
   */
  public void setLogLevel(CloudLogLevel mLogLevel) {
    TraceWeaver.i(30018);
    this.mLogLevel = mLogLevel;
    TraceWeaver.o(30018);
  }

  /**
   * @param mLogProvider set {@link this#mLogProvider}
   */
  public void setLogProvider(LogProvider mLogProvider) {
    TraceWeaver.i(30021);
    this.mLogProvider = mLogProvider;
    TraceWeaver.o(30021);
  }

  /**
   * @param mNetConfig set {@link this#mNetConfig}
   */
  public void setNetConfig(NetConfig mNetConfig) {
    TraceWeaver.i(30046);
    this.mNetConfig = mNetConfig;
    TraceWeaver.o(30046);
  }

  /**
   * @param mOkHttpClientConfig set {@link this#mOkHttpClientConfig}
   */
  public void setOkHttpClientConfig(OkHttpConfig mOkHttpClientConfig) {
    TraceWeaver.i(30049);
    this.mOkHttpClientConfig = mOkHttpClientConfig;
    TraceWeaver.o(30049);
  }

  /**
   * @param mRegion set {@link this#mRegion}
   */
  public void setRegion(String mRegion) {
    TraceWeaver.i(30028);
    this.mRegion = mRegion;
    TraceWeaver.o(30028);
  }

  /**
   * @param mRequestBizKey set {@link this#mRequestBizKey}
   */
  public void setRequestBizKey(String mRequestBizKey) {
    TraceWeaver.i(30036);
    this.mRequestBizKey = mRequestBizKey;
    TraceWeaver.o(30036);
  }

  /**
   * @param mRetrofitConfig set {@link this#mRetrofitConfig}
   */
  public void setRetrofitConfig(RetrofitConfig mRetrofitConfig) {
    TraceWeaver.i(30051);
    this.mRetrofitConfig = mRetrofitConfig;
    TraceWeaver.o(30051);
  }


  /**
   * @return log level
   */
  public CloudLogLevel getLogLevel() {
    TraceWeaver.i(29952);
    CloudLogLevel cloudLogLevel = mLogLevel;
    TraceWeaver.o(29952);
    return cloudLogLevel;
  }

  /**
   * @return log provider
   */
  public LogProvider getLogProvider() {
    TraceWeaver.i(29960);
    LogProvider logProvider = mLogProvider;
    TraceWeaver.o(29960);
    return logProvider;
  }

  public AppEnv getAppEnv() {
    TraceWeaver.i(29967);
    AppEnv appEnv = mAppEnv;
    TraceWeaver.o(29967);
    return appEnv;
  }

  public String getRegion() {
    TraceWeaver.i(29975);
    String region = mRegion;
    TraceWeaver.o(29975);
    return region;
  }

  public boolean isHttps() {
    TraceWeaver.i(29981);
    boolean isHttps = mIsHttps;
    TraceWeaver.o(29981);
    return isHttps;
  }

  public String getRequestBizKey() {
    TraceWeaver.i(29989);
    String requestBizKey = mRequestBizKey;
    TraceWeaver.o(29989);
    return requestBizKey;
  }

  public DeviceInfoSource getBizHeaderManager() {
    TraceWeaver.i(29996);
    DeviceInfoSource deviceInfoSource = mBizHeaderManager;
    TraceWeaver.o(29996);
    return deviceInfoSource;
  }

  public NetConfig getNetConfig() {
    TraceWeaver.i(30002);
    NetConfig netConfig = mNetConfig;
    TraceWeaver.o(30002);
    return netConfig;
  }

  public OkHttpConfig getOkHttpClientConfig() {
    TraceWeaver.i(30007);
    OkHttpConfig okHttpConfig = mOkHttpClientConfig;
    TraceWeaver.o(30007);
    return okHttpConfig;
  }

  public RetrofitConfig getRetrofitConfig() {
    TraceWeaver.i(30013);
    RetrofitConfig retrofitConfig = mRetrofitConfig;
    TraceWeaver.o(30013);
    return retrofitConfig;
  }

  /**
   * @return the new builder with current config
   */
  public Builder newBuilder() {
    // The returned Builder starts from a copy of every field, so edits and build() on it leave
    // this config unchanged. Referenced objects such as NetConfig stay shared.
    TraceWeaver.i(30054);
    Builder builder = new Builder(this);
    TraceWeaver.o(30054);
    return builder;
  }


  /**
   * Collects settings with chained setters and produces an AppConfig; it can be reused, and each
   * build() call returns a new, separate instance.
   */
  @Keep
  public static class Builder {

    private CloudLogLevel mLogLevel;

    private LogProvider mLogProvider;

    private AppEnv mAppEnv;

    private String mRegion;

    /**
     * The only field with a default: new Builder().build() yields HTTPS on, AppEnv.RELEASE, and
     * null for everything else.
     */
    private boolean mIsHttps = true;

    private String mRequestBizKey;

    private DeviceInfoSource mBizHeaderManager;

    private NetConfig mNetConfig;

    private OkHttpConfig mOkHttpClientConfig;

    private RetrofitConfig mRetrofitConfig;

    public Builder() {
      TraceWeaver.i(29828);
      TraceWeaver.o(29828);
    }

    /**
     * Copies the field values of an existing config; a null argument throws NullPointerException
     * at the first read. References are copied, not the objects they point to.
     */
    public Builder(AppConfig httpConfig) {
      TraceWeaver.i(29836);
      mLogLevel = httpConfig.mLogLevel;
      mLogProvider = httpConfig.mLogProvider;
      mAppEnv = httpConfig.mAppEnv;
      mRegion = httpConfig.mRegion;
      mIsHttps = httpConfig.mIsHttps;
      mRequestBizKey = httpConfig.mRequestBizKey;
      mBizHeaderManager = httpConfig.mBizHeaderManager;
      mNetConfig = httpConfig.mNetConfig;
      mOkHttpClientConfig = httpConfig.mOkHttpClientConfig;
      mRetrofitConfig = httpConfig.mRetrofitConfig;
      TraceWeaver.o(29836);
    }

    /**
     * Each setter stores its argument without a null check and returns this, so calls chain as new
     * Builder().setRegion(r).setIsHttps(false).build().
     */
    public Builder setLogLevel(CloudLogLevel mLogLevel) {
      TraceWeaver.i(29839);
      this.mLogLevel = mLogLevel;
      Builder builder = this;
      TraceWeaver.o(29839);
      return builder;
    }

    public Builder setLogProvider(LogProvider mLogProvider) {
      TraceWeaver.i(29844);
      this.mLogProvider = mLogProvider;
      Builder builder = this;
      TraceWeaver.o(29844);
      return builder;
    }

    public Builder setAppEnv(AppEnv mAppEnv) {
      TraceWeaver.i(29848);
      this.mAppEnv = mAppEnv;
      Builder builder = this;
      TraceWeaver.o(29848);
      return builder;
    }

    public Builder setRegion(String mRegion) {
      TraceWeaver.i(29856);
      this.mRegion = mRegion;
      Builder builder = this;
      TraceWeaver.o(29856);
      return builder;
    }

    public Builder setIsHttps(boolean mIsHttps) {
      TraceWeaver.i(29864);
      this.mIsHttps = mIsHttps;
      Builder builder = this;
      TraceWeaver.o(29864);
      return builder;
    }

    public Builder setRequestBizKey(String mRequestBizKey) {
      TraceWeaver.i(29869);
      this.mRequestBizKey = mRequestBizKey;
      Builder builder = this;
      TraceWeaver.o(29869);
      return builder;
    }

    public Builder setBizHeaderManager(DeviceInfoSource mBizHeaderManager) {
      TraceWeaver.i(29875);
      this.mBizHeaderManager = mBizHeaderManager;
      Builder builder = this;
      TraceWeaver.o(29875);
      return builder;
    }

    public Builder setNetConfig(NetConfig mNetConfig) {
      TraceWeaver.i(29879);
      this.mNetConfig = mNetConfig;
      Builder builder = this;
      TraceWeaver.o(29879);
      return builder;
    }

    public Builder setOkHttpClientConfig(OkHttpConfig mOkHttpClientConfig) {
      TraceWeaver.i(29883);
      this.mOkHttpClientConfig = mOkHttpClientConfig;
      Builder builder = this;
      TraceWeaver.o(29883);
      return builder;
    }

    public Builder setRetrofitConfig(RetrofitConfig mRetrofitConfig) {
      TraceWeaver.i(29889);
      this.mRetrofitConfig = mRetrofitConfig;
      Builder builder = this;
      TraceWeaver.o(29889);
      return builder;
    }

    public AppConfig build() {
      TraceWeaver.i(29893);
      // The fallback is written into the Builder itself, so after the first build() this Builder
      // keeps RELEASE for later builds too.
      if (mAppEnv == null) {
        mAppEnv = AppEnv.RELEASE;
      }
      AppConfig appConfig = new AppConfig(this);
      TraceWeaver.o(29893);
      return appConfig;
    }

  }


}

/*
 * Drives the monitor features registered in a BatteryConfig: the constructor hands the config to
 * each feature, start and stop turn every feature on or off and attach or detach a listener that
 * forwards app foreground and background changes to all features, and the int overloads switch one
 * feature by its source type. The config lives in a static field, so every instance and the shared
 * listener use the config of the most recently constructed core.
 */
package com.dalreren.perftest.battery.core;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.dalreren.perftest.battery.config.BatteryConfig;
import com.dalreren.perftest.battery.core.monitor.feature.MonitorFeature;
import com.dalreren.perftest.battery.core.utils.BatteryCanaryUtil;
import com.dalreren.perftest.lib.Perf;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.lib.visiblescene.ActivityLifeObserver;

import java.util.concurrent.Callable;

public class BatteryCore implements Handler.Callback {

 private final static String TAG = "Perf.battery.BatteryCore";
 /**
  * Static so the static nested StatusListener can read it; each new BatteryCore overwrites it.
  */
 private static BatteryConfig mConfig;
 private final StatusListener statusListener = new StatusListener();
 @NonNull
 Callable<String> mSupplier = new Callable<String>() {
  @Override
  public String call() {
   return "unknown";
  }
 };

 public BatteryCore(BatteryConfig config){
     mConfig = config;
  if (config.onSceneSupplier != null) {
   mSupplier = config.onSceneSupplier;
  }
  for(MonitorFeature plugin : mConfig.features.values()) {
   plugin.configure(mConfig);
  }
 }

 /**
  * Any failure is logged and reported as 0.
  */
 public int getCurrentBatteryTemperature() {
  try {
   int temper = BatteryCanaryUtil.getBatteryTemperature(Perf.with().getApp());
   PerfLog.i(TAG, "onGetTemperature, battery = " + temper);
   return temper;

  } catch (Throwable e) {
   PerfLog.printErrStackTrace(TAG, e, "#currentBatteryTemperature error");

  }

  return 0;
 }

 /**
  * Returns the first feature, in map iteration order, whose class is tClass or a subclass of it;
  * null when none matches.
  */
 public <T extends MonitorFeature> T getMonitorFeature(Class<T> tClass) {
  for(MonitorFeature monitorFeature : mConfig.features.values()){
   if(tClass.isAssignableFrom(monitorFeature.getClass())){
    return (T) monitorFeature;
   }
  }
  return null;
 }

 public void start(){
  PerfLog.i(TAG,"start detect");
  // Uses the class-wide lock that stop() and start(int) also hold while toggling features.
  synchronized (BatteryCore.class){
   PerfLog.i(TAG,"features::" + mConfig.features.values().toString());
   for (MonitorFeature feature : mConfig.features.values()) {
    feature.onTurnOn();
   }
  }
  ActivityLifeObserver.getInstance().registerListener(statusListener);
 }

 /**
  * Detaches the foreground and background listener and turns every feature off.
  */
 public void stop(){
  PerfLog.i(TAG,"stop detect");
  ActivityLifeObserver.getInstance().unregisterListener(statusListener);
  synchronized (BatteryCore.class){
   for (MonitorFeature feature : mConfig.features.values()) {
    feature.onTurnOff();
   }
  }
 }

 /**
  * An unregistered type makes get return null, so this throws NullPointerException.
  */
 public void stop(int type){
  PerfLog.i(TAG,"stop one detect" + mConfig.features.get(type).toString());
  mConfig.features.get(type).onTurnOff();
 }
 /**
  * Same NullPointerException as stop(int) when no feature is registered for type.
  */
 public void start(int type){
  synchronized (BatteryCore.class){
   PerfLog.i(TAG,"start one detect feature::" + mConfig.features.get(type).toString());
   mConfig.features.get(type).onTurnOn();
  }
 }

 public BatteryConfig getConfig(){
  return mConfig;
 }

 /**
  * Any exception from the supplier falls back to "unknown".
  */
 public String getScene() {
  try {
   return mSupplier.call();
  } catch (Exception e) {
   return "unknown";
  }
 }

 /**
  * Returning false lets a Handler using this callback go on to its own handleMessage.
  */
 @Override
 public boolean handleMessage(Message msg) {
  return false;
 }

 public static class StatusListener implements ActivityLifeObserver.OnAppStatusListener {

  @Override
  public void onBack() {
   PerfLog.i(TAG, "$$App move to background!");
   for(MonitorFeature plugin : mConfig.features.values()) {
    plugin.onForeground(false);
   }
  }

  @Override
  public void onFront() {
   PerfLog.i(TAG, "$$App move to front!");
   for(MonitorFeature plugin : mConfig.features.values()) {
    plugin.onForeground(true);
   }
  }
 }
}

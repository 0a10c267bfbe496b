/*
 * Process-wide singleton that creates platform components by name on first request and caches
 * them. getServiceComponent reads the concurrent cache without a lock and takes the instance lock
 * only on a miss, to create and register. Registering initialises the component with the stored
 * context, notifies the application context, then publishes the component. The only name it can
 * create is "moduleManager", which getModuleManager requests.
 */
package com.nearme.platform;

import android.content.Context;

import com.nearme.platform.module.QgModuleManager;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

import com.nearme.IComponent;
import component.ComponentInitListener;
import component.ComponentProvider;

import androidx.annotation.Keep;

import appcontext.AppContextHolder;

@Keep
public class QgPlatformService
implements IPlatformService,
ComponentProvider {
  private static QgPlatformService instance;
  private final Context context;
  private final Map<String, IComponent> components;
  /**
   * Bit 0x1000 marks that moduleManager creation is in progress, so a re-entrant request can be
   * logged.
   */
  private int loadingFlags;

  private QgPlatformService(Context context) {
    TraceWeaver.i(100707);
    this.components = new ConcurrentHashMap<String, IComponent>();
    this.loadingFlags = 0;
    this.context = context;
    TraceWeaver.o(100707);
  }

  /**
   * Initialising and notifying before the put keeps other threads' lock-free lookups from seeing
   * an uninitialised component; null passes through unregistered.
   */
  private synchronized IComponent registerComponent(IComponent component) {
    TraceWeaver.i(100722);
    if (component != null) {
      component.initial(this.context);
      this.onComponentInit(component);
      this.components.put(component.getComponentName(), component);
    }
    TraceWeaver.o(100722);
    return component;
  }

  private void logDeepLoop(String string) {
    TraceWeaver.i(100730);
    Logger2.log("ComponentInit", "getServiceComponent deepLoop:" + string);
    TraceWeaver.o(100730);
  }

  private IComponent createComponent(String string) {
    TraceWeaver.i(100718);
    
    if ("moduleManager".equals(string)) {
      // a set flag means the component is requested again while it is being created
      if ((this.loadingFlags & 0x1000) != 0) this.logDeepLoop(string);
      this.loadingFlags = 4096 | this.loadingFlags;
      try {
        return this.registerComponent(new QgModuleManager());
      }
      finally {
        // Bit 0x1000 (4096) is clear in this mask, so the in-progress mark is removed whether
        // creation returns or throws.
        this.loadingFlags = 0x11110111 & this.loadingFlags;
        TraceWeaver.o(100718);
      }
    }
    
    // Unknown names yield null, which is not cached, so each later request repeats the locked
    // lookup.
    TraceWeaver.o(100718);
    return null;
  }

  /**
   * The context from the first call is kept; contexts passed in later calls are ignored.
   */
  public static synchronized IPlatformService getInstance(Context context) {
    TraceWeaver.i(100713);
    if (instance == null) {
      instance = new QgPlatformService(context);
    }
    QgPlatformService qgPlatformService = instance;
    TraceWeaver.o(100713);
    return qgPlatformService;
  }

  @Override
  public IComponent getServiceComponent(String string) {
    TraceWeaver.i(100715);
    IComponent component = this.components.get(string);
    if (component == null) {
      try {
        synchronized (this) {
          // Re-checked under the lock so two threads that miss together create the component only
          // once.
          if ((component = this.components.get(string)) == null) {
            component = this.createComponent(string);
          }
        }
      } catch (Throwable throwable) {
        // Closes the trace marker, then rethrows the creation failure unchanged.
        TraceWeaver.o(100715);
        throw throwable;
      }
    }
    TraceWeaver.o(100715);
    return component;
  }

  /**
   * The application context must implement ComponentInitListener, or the cast throws
   * ClassCastException.
   */
  @Override
  public void onComponentInit(IComponent component) {
    TraceWeaver.i(100727);
    ((ComponentInitListener)AppContextHolder.getContext()).onComponentInit(component);
    TraceWeaver.o(100727);
  }

  @Override
  public void exit() {
    TraceWeaver.i(100740);
    TraceWeaver.o(100740);
  }

  @Override
  public QgModuleManager getModuleManager() {
    TraceWeaver.i(100735);
    QgModuleManager qgModuleManager = (QgModuleManager)this.getServiceComponent("moduleManager");
    TraceWeaver.o(100735);
    return qgModuleManager;
  }
}

/*
 * Contract for a platform service: an exit hook and access to the module manager.
 */
package com.nearme.platform;

import com.nearme.platform.module.QgModuleManager;

import androidx.annotation.Keep;

@Keep
public interface IPlatformService {
  void exit();

  QgModuleManager getModuleManager();
}

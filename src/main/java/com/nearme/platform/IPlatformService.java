package com.nearme.platform;

import com.nearme.platform.module.QgModuleManager;

import annotation.KeepForPlatform;

@KeepForPlatform
public interface IPlatformService {
  /**
   * Implementation shown here does nothing.
   */
  void exit();

  QgModuleManager getModuleManager();
}

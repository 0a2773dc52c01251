/*
 * Declares the single hook that receives a ConfigSyncJobService so its fields can be injected.
 */
package com.solrotix.androidtv.background;

public interface ConfigSyncJobService_GeneratedInjector {
  void injectConfigSyncJobService(ConfigSyncJobService configSyncJobService);
}

/*
 * Builds ForceUpdateManager instances for the dependency graph. Each call to get() pulls the
 * current set of ForceUpdater objects from the supplied provider and hands it to newInstance, so
 * every get() returns a new manager.
 */
package com.solrotix.update;

import java.util.Set;

import javax.inject.Provider;

public final class ForceUpdateManager_Factory implements Provider<ForceUpdateManager> {
  private final Provider<Set<ForceUpdater>> forceUpdatersProvider;

  public ForceUpdateManager_Factory(Provider<Set<ForceUpdater>> forceUpdatersProvider) {
    this.forceUpdatersProvider = forceUpdatersProvider;
  }

  @Override
  public ForceUpdateManager get() {
    return newInstance(forceUpdatersProvider.get());
  }

  public static ForceUpdateManager_Factory create(
      Provider<Set<ForceUpdater>> forceUpdatersProvider) {
    return new ForceUpdateManager_Factory(forceUpdatersProvider);
  }

  public static ForceUpdateManager newInstance(Set<ForceUpdater> forceUpdaters) {
    return new ForceUpdateManager(forceUpdaters);
  }
}

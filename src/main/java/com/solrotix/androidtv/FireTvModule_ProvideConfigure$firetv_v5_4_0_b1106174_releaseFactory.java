/*
 * Supplies the SDK Configure object by gathering the Application, a debug flag and an
 * EnvironmentManager from their providers and handing them to the matching FireTvModule.INSTANCE
 * method. get reads all three providers on every call. The static method can also be called
 * directly with values already in hand. The module's result is null-checked before it is returned.
 */
package com.solrotix.androidtv;

import android.app.Application;

import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.watchespn.sdk.Configure;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FireTvModule_ProvideConfigure$firetv_v5_4_0_b1106174_releaseFactory implements Provider {
  private final Provider<Application> applicationProvider;

  // get passes this provider's Boolean to a boolean parameter, so it is auto-unboxed. If the
  // provider returns null, a NullPointerException is thrown before the module runs.
  private final Provider<Boolean> debugProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  public FireTvModule_ProvideConfigure$firetv_v5_4_0_b1106174_releaseFactory(
      Provider<Application> applicationProvider, Provider<Boolean> debugProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.debugProvider = debugProvider;
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public Configure get() {
    // Fetches the inputs from left to right: application first, then the debug flag, then the
    // environment manager.
    return provideConfigure$firetv_v5_4_0_b1106174_release(applicationProvider.get(), debugProvider.get(), environmentManagerProvider.get());
  }

  public static FireTvModule_ProvideConfigure$firetv_v5_4_0_b1106174_releaseFactory create(
      Provider<Application> applicationProvider, Provider<Boolean> debugProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    return new FireTvModule_ProvideConfigure$firetv_v5_4_0_b1106174_releaseFactory(applicationProvider, debugProvider, environmentManagerProvider);
  }

  public static Configure provideConfigure$firetv_v5_4_0_b1106174_release(Application application,
      boolean debug, EnvironmentManager environmentManager) {
    // If the module returns null, this throws a NullPointerException instead of handing back a
    // null Configure.
    return Preconditions.checkNotNullFromProvides(FireTvModule.INSTANCE.provideConfigure$firetv_v5_4_0_b1106174_release(application, debug, environmentManager));
  }
}

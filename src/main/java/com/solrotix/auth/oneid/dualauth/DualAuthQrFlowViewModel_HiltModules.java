/*
 * Registers DualAuthQrFlowViewModel for Hilt's view model lookup through two modules. BindsModule
 * adds the view model, as a ViewModel, to a multibound map keyed by its fully qualified class
 * name. KeyModule adds that same name string to a multibound set, so both strings must be kept
 * identical.
 */
package com.solrotix.auth.oneid.dualauth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@Module
@OriginatingElement(
    topLevelClass = DualAuthQrFlowViewModel.class
)
public final class DualAuthQrFlowViewModel_HiltModules {
  private DualAuthQrFlowViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solrotix.auth.oneid.dualauth.DualAuthQrFlowViewModel")
    public abstract ViewModel binds(DualAuthQrFlowViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solrotix.auth.oneid.dualauth.DualAuthQrFlowViewModel";
    }
  }
}

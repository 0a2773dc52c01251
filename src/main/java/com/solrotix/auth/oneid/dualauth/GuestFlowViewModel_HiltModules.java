/*
 * Registers GuestFlowViewModel for Hilt view model lookup through two modules. BindsModule maps
 * the fully qualified class name string to the view model, as a ViewModel, in a multibound map.
 * KeyModule contributes that same string to a multibound set. Changing one string without the
 * other leaves the map key and the set entry out of step.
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
    topLevelClass = GuestFlowViewModel.class
)
public final class GuestFlowViewModel_HiltModules {
  private GuestFlowViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solrotix.auth.oneid.dualauth.GuestFlowViewModel")
    public abstract ViewModel binds(GuestFlowViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solrotix.auth.oneid.dualauth.GuestFlowViewModel";
    }
  }
}

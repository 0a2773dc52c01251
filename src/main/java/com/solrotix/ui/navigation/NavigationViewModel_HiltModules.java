/*
 * Pairs NavigationViewModel with its ViewModel supertype in BindsModule, and with a key string,
 * its fully qualified class name, in KeyModule.
 */
package com.solrotix.ui.navigation;

import androidx.lifecycle.ViewModel;

public final class NavigationViewModel_HiltModules {
  private NavigationViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(NavigationViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.solrotix.ui.navigation.NavigationViewModel";
    }
  }
}

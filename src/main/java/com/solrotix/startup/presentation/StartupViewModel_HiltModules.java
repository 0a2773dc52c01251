/*
 * Pairs StartupViewModel with its ViewModel supertype in BindsModule, and with a key string, its
 * fully qualified class name, in KeyModule.
 */
package com.solrotix.startup.presentation;

import androidx.lifecycle.ViewModel;

public final class StartupViewModel_HiltModules {
  private StartupViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StartupViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.solrotix.startup.presentation.StartupViewModel";
    }
  }
}

/*
 * Holds two nested holders for EntityPageViewModel: an abstract binding of it as a ViewModel, and
 * a key string naming its class.
 */
package com.solrotix.androidtv.page;

import androidx.lifecycle.ViewModel;

public final class EntityPageViewModel_HiltModules {
  private EntityPageViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(EntityPageViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.solrotix.androidtv.page.EntityPageViewModel";
    }
  }
}

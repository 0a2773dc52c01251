/*
 * Groups two holders for PageViewModel: an abstract binds method typed to hand a PageViewModel out
 * as a ViewModel, and a key whose value is the class's fully qualified name. Private constructors
 * keep either holder from being instantiated.
 */
package com.solrotix.data.model.page;

import androidx.lifecycle.ViewModel;

public final class PageViewModel_HiltModules {
  private PageViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PageViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.solrotix.data.model.page.PageViewModel";
    }
  }
}

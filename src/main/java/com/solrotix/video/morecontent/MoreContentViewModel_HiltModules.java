/*
 * Groups two nested holders tied to MoreContentViewModel: an abstract binding from it to ViewModel
 * and a key string naming its class.
 */
package com.solrotix.video.morecontent;

import androidx.lifecycle.ViewModel;

public final class MoreContentViewModel_HiltModules {
  private MoreContentViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MoreContentViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The literal matches the view model's package plus class name; moving or renaming the class
     * does not update this string.
     */
    public static String provide() {
      return "com.solrotix.video.morecontent.MoreContentViewModel";
    }
  }
}

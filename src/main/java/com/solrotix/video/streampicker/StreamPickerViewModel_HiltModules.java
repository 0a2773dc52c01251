/*
 * Holds the string key under which StreamPickerViewModel is registered and an abstract binding
 * that exposes it as a plain ViewModel. Both nested classes have private constructors.
 */
package com.solrotix.video.streampicker;

import androidx.lifecycle.ViewModel;

public final class StreamPickerViewModel_HiltModules {
  private StreamPickerViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key equals the view model's fully qualified class name.
      return "com.solrotix.video.streampicker.StreamPickerViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StreamPickerViewModel streampickerviewmodel);
  }
}

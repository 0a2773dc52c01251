/*
 * Supplies the contextual-menu ClassPresenterSelector by asking UiModule.INSTANCE on every get
 * call. The factory holds no state, so create hands back one shared instance kept in
 * InstanceHolder.
 */
package com.solrotix.androidtv.ui;

import androidx.leanback.widget.ClassPresenterSelector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UiModule_ProvideContextualMenuClassPresenterSelector$application_releaseFactory implements Provider<ClassPresenterSelector> {
  @Override
  public ClassPresenterSelector get() {
    return provideContextualMenuClassPresenterSelector$application_release();
  }

  public static UiModule_ProvideContextualMenuClassPresenterSelector$application_releaseFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static ClassPresenterSelector provideContextualMenuClassPresenterSelector$application_release(
      ) {
    // Throws NullPointerException if the module method returns null, instead of passing null on to
    // the caller.
    return Preconditions.checkNotNullFromProvides(UiModule.INSTANCE.provideContextualMenuClassPresenterSelector$application_release());
  }

  private static final class InstanceHolder {
    /**
     * Built on first use of InstanceHolder, and JVM class initialisation runs once, so concurrent
     * create calls see the same object.
     */
    private static final UiModule_ProvideContextualMenuClassPresenterSelector$application_releaseFactory INSTANCE = new UiModule_ProvideContextualMenuClassPresenterSelector$application_releaseFactory();
  }
}

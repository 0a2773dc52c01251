/*
 * Injects DialogFragment's uiProvider field, taking a value from the provider on each
 * injectMembers call.
 */
package com.solrotix.androidtv.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DialogFragment_MembersInjector implements MembersInjector<DialogFragment> {
  private final Provider<BaseAndroidUiProvider> uiProvider;

  public DialogFragment_MembersInjector(Provider<BaseAndroidUiProvider> uiProvider) {
    this.uiProvider = uiProvider;
  }

  public static MembersInjector<DialogFragment> create(
      Provider<BaseAndroidUiProvider> uiProvider) {
    return new DialogFragment_MembersInjector(uiProvider);
  }

  @Override
  public void injectMembers(DialogFragment instance) {
    injectUiProvider(instance, uiProvider.get());
  }

  /**
   * Writes the field directly with no null check. DialogFragment here is this package's own class,
   * not a platform or AndroidX one.
   */
  @InjectedFieldSignature("com.solrotix.androidtv.ui.DialogFragment.uiProvider")
  public static void injectUiProvider(DialogFragment instance, BaseAndroidUiProvider uiProvider) {
    instance.uiProvider = uiProvider;
  }
}

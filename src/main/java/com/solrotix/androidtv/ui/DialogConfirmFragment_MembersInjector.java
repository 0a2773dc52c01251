/*
 * Injects the uiProvider field of a DialogConfirmFragment from a single provider each time
 * injectMembers runs. The static helper writes the package-visible field directly and can also be
 * called on its own.
 */
package com.solrotix.androidtv.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DialogConfirmFragment_MembersInjector implements MembersInjector<DialogConfirmFragment> {
  private final Provider<BaseAndroidUiProvider> uiProvider;

  public DialogConfirmFragment_MembersInjector(Provider<BaseAndroidUiProvider> uiProvider) {
    this.uiProvider = uiProvider;
  }

  /**
   * Stores the provider only; no value is fetched until injectMembers.
   */
  public static MembersInjector<DialogConfirmFragment> create(
      Provider<BaseAndroidUiProvider> uiProvider) {
    return new DialogConfirmFragment_MembersInjector(uiProvider);
  }

  @Override
  public void injectMembers(DialogConfirmFragment instance) {
    injectUiProvider(instance, uiProvider.get());
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.DialogConfirmFragment.uiProvider")
  public static void injectUiProvider(DialogConfirmFragment instance,
      BaseAndroidUiProvider uiProvider) {
    instance.uiProvider = uiProvider;
  }
}

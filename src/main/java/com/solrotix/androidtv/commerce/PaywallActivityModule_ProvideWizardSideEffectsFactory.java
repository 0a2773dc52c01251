/*
 * Adapts a FentatiaWizardAdapter to the WizardSideEffects type. get takes an adapter from its
 * provider and hands it, through the static method, to
 * PaywallActivityModule.INSTANCE.provideWizardSideEffects. The static method throws
 * NullPointerException when the module returns null.
 */
package com.solrotix.androidtv.commerce;

import com.evtetec.wizard.di.WizardSideEffects;
import com.solrotix.commerce.cuento.FentatiaWizardAdapter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallActivityModule_ProvideWizardSideEffectsFactory implements Provider<WizardSideEffects> {
  private final Provider<FentatiaWizardAdapter> fentatiaWizardAdapterProvider;

  public PaywallActivityModule_ProvideWizardSideEffectsFactory(
      Provider<FentatiaWizardAdapter> fentatiaWizardAdapterProvider) {
    this.fentatiaWizardAdapterProvider = fentatiaWizardAdapterProvider;
  }

  /**
   * The adapter is requested from the provider on every call; this class keeps no instance between
   * calls.
   */
  @Override
  public WizardSideEffects get() {
    return provideWizardSideEffects(fentatiaWizardAdapterProvider.get());
  }

  /**
   * Equivalent to the constructor; the provider is stored, not called.
   */
  public static PaywallActivityModule_ProvideWizardSideEffectsFactory create(
      Provider<FentatiaWizardAdapter> fentatiaWizardAdapterProvider) {
    return new PaywallActivityModule_ProvideWizardSideEffectsFactory(fentatiaWizardAdapterProvider);
  }

  public static WizardSideEffects provideWizardSideEffects(
      FentatiaWizardAdapter fentatiaWizardAdapter) {
    return Preconditions.checkNotNullFromProvides(PaywallActivityModule.INSTANCE.provideWizardSideEffects(fentatiaWizardAdapter));
  }
}

/*
 * Supplies a WizardEntryUI from PaywallActivityModule.INSTANCE. It needs no dependencies, so a
 * single shared factory instance is enough.
 */
package com.solrotix.androidtv.commerce;

import com.evtetec.wizard.ui.modules.WizardEntryUI;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallActivityModule_ProvideWizardEntryUIFactory implements Provider<WizardEntryUI> {
  @Override
  public WizardEntryUI get() {
    return provideWizardEntryUI();
  }

  /**
   * Returns the same holder instance on every call. The nested holder class delays creating it
   * until first use.
   */
  public static PaywallActivityModule_ProvideWizardEntryUIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WizardEntryUI provideWizardEntryUI() {
    return Preconditions.checkNotNullFromProvides(PaywallActivityModule.INSTANCE.provideWizardEntryUI());
  }

  private static final class InstanceHolder {
    private static final PaywallActivityModule_ProvideWizardEntryUIFactory INSTANCE = new PaywallActivityModule_ProvideWizardEntryUIFactory();
  }
}

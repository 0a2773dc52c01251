/*
 * Provides a WizardDataMapper from PaywallWizardModule with no inputs, so a single shared factory
 * object serves every caller.
 */
package com.solrotix.androidtv.commerce;

import com.evtetec.wizard.data.WizardDataMapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallWizardModule_ProvidesWizardDataMapperFactory implements Provider<WizardDataMapper> {
  @Override
  public WizardDataMapper get() {
    return providesWizardDataMapper();
  }

  /**
   * Returns the one holder instance instead of allocating a new one. The factory has no fields, so
   * every caller can share it.
   */
  public static PaywallWizardModule_ProvidesWizardDataMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WizardDataMapper providesWizardDataMapper() {
    return Preconditions.checkNotNullFromProvides(PaywallWizardModule.INSTANCE.providesWizardDataMapper());
  }

  /**
   * The JVM initializes this nested class on first access to INSTANCE, so the shared factory is
   * created lazily and exactly once, even under concurrent create() calls.
   */
  private static final class InstanceHolder {
    private static final PaywallWizardModule_ProvidesWizardDataMapperFactory INSTANCE = new PaywallWizardModule_ProvidesWizardDataMapperFactory();
  }
}

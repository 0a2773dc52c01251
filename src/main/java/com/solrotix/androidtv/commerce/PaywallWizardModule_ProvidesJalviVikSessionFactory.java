/*
 * Resolves a DssSession and passes it to PaywallWizardModule.providesJalviVikSession to obtain a
 * JalviVikSession. The paywall repository factory takes that type through its dssSessionProvider
 * field. Each step happens per get() call, and a null result is rejected.
 */
package com.solrotix.androidtv.commerce;

import com.solrotix.core.dssdk.DssSession;
import com.solrotix.dss.core.session.JalviVikSession;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts the app's DssSession into the JalviVikSession type that the paywall repository
 * factory requires.
 */
public final class PaywallWizardModule_ProvidesJalviVikSessionFactory implements Provider<JalviVikSession> {
  private final Provider<DssSession> sessionProvider;

  public PaywallWizardModule_ProvidesJalviVikSessionFactory(
      Provider<DssSession> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  /**
   * Each call re-resolves the DssSession and runs the conversion again; nothing here keeps the
   * converted session.
   */
  @Override
  public JalviVikSession get() {
    return providesJalviVikSession(sessionProvider.get());
  }

  public static PaywallWizardModule_ProvidesJalviVikSessionFactory create(
      Provider<DssSession> sessionProvider) {
    return new PaywallWizardModule_ProvidesJalviVikSessionFactory(sessionProvider);
  }

  /**
   * A null result from the conversion raises NullPointerException here.
   */
  public static JalviVikSession providesJalviVikSession(DssSession session) {
    return Preconditions.checkNotNullFromProvides(PaywallWizardModule.INSTANCE.providesJalviVikSession(session));
  }
}

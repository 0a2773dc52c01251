/*
 * Declares the single entry point that injects dependencies into a LegalActivity.
 */
package com.solrotix.settings.ui.legal;

public interface LegalActivity_GeneratedInjector {
  void injectLegalActivity(LegalActivity legalActivity);
}

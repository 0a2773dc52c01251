/*
 * Declares the single entry point that injects dependencies into a LegalGuidanceStepFragment.
 */
package com.solrotix.settings.ui.legal;

public interface LegalGuidanceStepFragment_GeneratedInjector {
  void injectLegalGuidanceStepFragment(LegalGuidanceStepFragment legalGuidanceStepFragment);
}

/*
 * Declares the single method by which a CaptionsGuidedStepCustomFragment gets its dependencies
 * injected.
 */
package com.solrotix.settings.ui.captions;

public interface CaptionsGuidedStepCustomFragment_GeneratedInjector {
  void injectCaptionsGuidedStepCustomFragment(
      CaptionsGuidedStepCustomFragment captionsGuidedStepCustomFragment);
}

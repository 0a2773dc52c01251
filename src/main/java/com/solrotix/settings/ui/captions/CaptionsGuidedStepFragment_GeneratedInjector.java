/*
 * Declares the one method through which a CaptionsGuidedStepFragment gets its dependencies.
 */
package com.solrotix.settings.ui.captions;

public interface CaptionsGuidedStepFragment_GeneratedInjector {
  void injectCaptionsGuidedStepFragment(CaptionsGuidedStepFragment captionsGuidedStepFragment);
}

/*
 * Declares the single method through which a FireTvCaptionsGuidedStepFragment receives its
 * dependencies.
 */
package com.solrotix.settings.ui.captions;

public interface FireTvCaptionsGuidedStepFragment_GeneratedInjector {
  void injectFireTvCaptionsGuidedStepFragment(
      FireTvCaptionsGuidedStepFragment fireTvCaptionsGuidedStepFragment);
}

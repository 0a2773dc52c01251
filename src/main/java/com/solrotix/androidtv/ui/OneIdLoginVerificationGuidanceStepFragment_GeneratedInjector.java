/*
 * Declares the one method through which the verification fragment receives its injected fields.
 */
package com.solrotix.androidtv.ui;

public interface OneIdLoginVerificationGuidanceStepFragment_GeneratedInjector {
  void injectOneIdLoginVerificationGuidanceStepFragment(
      OneIdLoginVerificationGuidanceStepFragment oneIdLoginVerificationGuidanceStepFragment);
}

/*
 * Declares the single entry point that injects dependencies into a LicenseGuidanceStepFragment.
 */
package com.solrotix.settings.ui.legal;

public interface LicenseGuidanceStepFragment_GeneratedInjector {
  void injectLicenseGuidanceStepFragment(LicenseGuidanceStepFragment licenseGuidanceStepFragment);
}

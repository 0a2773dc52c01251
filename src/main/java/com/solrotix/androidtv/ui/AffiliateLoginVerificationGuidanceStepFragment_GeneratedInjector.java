/*
 * Hilt entry point, installed in the fragment component, whose one method takes an
 * AffiliateLoginVerificationGuidanceStepFragment and fills both its inherited and its own injected
 * fields.
 */
package com.solrotix.androidtv.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AffiliateLoginVerificationGuidanceStepFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AffiliateLoginVerificationGuidanceStepFragment_GeneratedInjector {
  void injectAffiliateLoginVerificationGuidanceStepFragment(
      AffiliateLoginVerificationGuidanceStepFragment affiliateLoginVerificationGuidanceStepFragment);
}

/*
 * Hilt entry point, installed in the activity component, whose one method takes an
 * AffiliateLoginGuidanceActivity and fills in its injected dependencies.
 */
package com.solrotix.androidtv.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AffiliateLoginGuidanceActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AffiliateLoginGuidanceActivity_GeneratedInjector {
  void injectAffiliateLoginGuidanceActivity(
      AffiliateLoginGuidanceActivity affiliateLoginGuidanceActivity);
}

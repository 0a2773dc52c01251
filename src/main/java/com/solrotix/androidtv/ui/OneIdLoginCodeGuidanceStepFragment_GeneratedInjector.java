/*
 * Declares the hook through which the fragment component injects a
 * OneIdLoginCodeGuidanceStepFragment, installed in Hilt's FragmentComponent.
 */
package com.solrotix.androidtv.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OneIdLoginCodeGuidanceStepFragment_GeneratedInjector {
  void injectOneIdLoginCodeGuidanceStepFragment(
      OneIdLoginCodeGuidanceStepFragment oneIdLoginCodeGuidanceStepFragment);
}

package com.solrotix.settings.ui.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

import javax.annotation.processing.Generated;

@Generated("androidx.hilt.AndroidXHiltProcessor")
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = OneIdLogoutGuidanceStepFragment.class
)
public interface OneIdLogoutGuidanceStepFragment_GeneratedInjector {
  void injectOneIdLogoutGuidanceStepFragment(OneIdLogoutGuidanceStepFragment oneIdLogoutGuidanceStepFragment);
}

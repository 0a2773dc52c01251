package com.solrotix.settings.ui.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

import javax.annotation.processing.Generated;

@Generated("androidx.hilt.AndroidXHiltProcessor")
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AccountGuidanceStepFragment.class
)
public interface AccountGuidanceStepFragment_GeneratedInjector {
  void injectAccountGuidanceStepFragment(AccountGuidanceStepFragment accountGuidanceStepFragment);
}

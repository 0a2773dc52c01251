package com.solrotix.settings.ui.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

import javax.annotation.processing.Generated;

@Generated("androidx.hilt.AndroidXHiltProcessor")
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = AccountActivity.class
)
public interface AccountActivity_GeneratedInjector {
  void injectAccountActivity(AccountActivity accountActivity);
}

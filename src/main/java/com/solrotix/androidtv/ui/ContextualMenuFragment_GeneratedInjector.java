/*
 * Hilt entry point installed in the fragment component; its single method performs field injection
 * on a ContextualMenuFragment.
 */
package com.solrotix.androidtv.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ContextualMenuFragment_GeneratedInjector {
  void injectContextualMenuFragment(ContextualMenuFragment contextualMenuFragment);
}

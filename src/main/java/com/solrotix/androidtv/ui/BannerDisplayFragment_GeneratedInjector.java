/*
 * Hilt entry point, installed in the fragment component, whose one method takes a
 * BannerDisplayFragment and fills in its injected field.
 */
package com.solrotix.androidtv.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BannerDisplayFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BannerDisplayFragment_GeneratedInjector {
  void injectBannerDisplayFragment(BannerDisplayFragment bannerDisplayFragment);
}

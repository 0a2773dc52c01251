/*
 * Fills the single injected field of BannerDisplayFragment, its AccessibilityUtils, from one
 * provider. injectMembers calls the provider on each run and writes the value through the static
 * injectAccessibilityUtils. Other injectors can also call that static method to set the field
 * directly.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.accessibility.AccessibilityUtils;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BannerDisplayFragment_MembersInjector implements MembersInjector<BannerDisplayFragment> {
  private final Provider<AccessibilityUtils> accessibilityUtilsProvider;

  public BannerDisplayFragment_MembersInjector(
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    this.accessibilityUtilsProvider = accessibilityUtilsProvider;
  }

  public static MembersInjector<BannerDisplayFragment> create(
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    return new BannerDisplayFragment_MembersInjector(accessibilityUtilsProvider);
  }

  @Override
  public void injectMembers(BannerDisplayFragment instance) {
    // Resolves the provider at injection time, not at construction, so the fragment gets whatever
    // the provider returns at that moment.
    injectAccessibilityUtils(instance, accessibilityUtilsProvider.get());
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.BannerDisplayFragment.accessibilityUtils")
  public static void injectAccessibilityUtils(BannerDisplayFragment instance,
      AccessibilityUtils accessibilityUtils) {
    // Direct assignment, so the field must stay visible to this package.
    instance.accessibilityUtils = accessibilityUtils;
  }
}

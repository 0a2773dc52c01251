/*
 * Declares the single method through which a FavoritesGuidanceStepFragment receives its
 * dependencies.
 */
package com.solrotix.settings.ui.favorites;

public interface FavoritesGuidanceStepFragment_GeneratedInjector {
  void injectFavoritesGuidanceStepFragment(
      FavoritesGuidanceStepFragment favoritesGuidanceStepFragment);
}

/*
 * Declares the one method through which a FavoritesActivity receives its dependencies.
 */
package com.solrotix.settings.ui.favorites;

public interface FavoritesActivity_GeneratedInjector {
  void injectFavoritesActivity(FavoritesActivity favoritesActivity);
}

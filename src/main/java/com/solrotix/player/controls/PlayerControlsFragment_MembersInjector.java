/*
 * Fills a PlayerControlsFragment's AccessibilityUtils and TranslationsRepository fields from two
 * providers. Its static setters write the fields directly, so both must stay visible inside this
 * package.
 */
package com.solrotix.player.controls;

import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerControlsFragment_MembersInjector implements MembersInjector<PlayerControlsFragment> {
    private final Provider<AccessibilityUtils> accessibilityUtilsProvider;
    private final Provider<TranslationsRepository> translationsRepositoryProvider;

    /**
     * The providers are stored, not called; values are fetched only when injectMembers runs.
     */
    public PlayerControlsFragment_MembersInjector(Provider<AccessibilityUtils> accessibilityUtilsProvider, Provider<TranslationsRepository> translationsRepositoryProvider) {
        this.accessibilityUtilsProvider = accessibilityUtilsProvider;
        this.translationsRepositoryProvider = translationsRepositoryProvider;
    }

    public static MembersInjector<PlayerControlsFragment> create(Provider<AccessibilityUtils> accessibilityUtilsProvider, Provider<TranslationsRepository> translationsRepositoryProvider) {
        return new PlayerControlsFragment_MembersInjector(accessibilityUtilsProvider, translationsRepositoryProvider);
    }

    /**
     * Each call fetches a fresh value from both providers and sets accessibility utils before
     * translations. A provider that throws leaves any field set before it already assigned.
     */
    @Override
    public void injectMembers(PlayerControlsFragment instance) {
        injectAccessibilityUtils(instance, this.accessibilityUtilsProvider.get());
        injectTranslationsRepository(instance, this.translationsRepositoryProvider.get());
    }

    /**
     * The static setters let other code set a single field without building an injector.
     */
    public static void injectAccessibilityUtils(PlayerControlsFragment instance, AccessibilityUtils accessibilityUtils) {
        instance.accessibilityUtils = accessibilityUtils;
    }

    public static void injectTranslationsRepository(PlayerControlsFragment instance, TranslationsRepository translationsRepository) {
        instance.translationsRepository = translationsRepository;
    }
}

/*
 * Supplies OneIdExternalConfig by passing the FragmentActivity from the stored provider to
 * OneIdModule.provideOneIdExternalConfig. The module is fixed when the factory is made, while the
 * activity is read again on every get call.
 */
package com.solrotix.auth.oneid;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneIdModule_ProvideOneIdExternalConfigFactory implements Provider<OneIdExternalConfig> {
  private final OneIdModule module;

  private final Provider<FragmentActivity> fragmentActivityProvider;

  public OneIdModule_ProvideOneIdExternalConfigFactory(OneIdModule module,
      Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public OneIdExternalConfig get() {
    return provideOneIdExternalConfig(module, fragmentActivityProvider.get());
  }

  public static OneIdModule_ProvideOneIdExternalConfigFactory create(OneIdModule module,
      Provider<FragmentActivity> fragmentActivityProvider) {
    return new OneIdModule_ProvideOneIdExternalConfigFactory(module, fragmentActivityProvider);
  }

  public static OneIdExternalConfig provideOneIdExternalConfig(OneIdModule instance,
      FragmentActivity fragmentActivity) {
    // Throws a NullPointerException if the module returns null, so callers of get never receive a
    // null config.
    return Preconditions.checkNotNullFromProvides(instance.provideOneIdExternalConfig(fragmentActivity));
  }
}

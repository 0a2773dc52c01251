/*
 * Supplies ContextualMenuPresenter instances for dependency injection, taking a ProgressClient
 * from the wrapped provider on each request and passing it to the presenter's constructor.
 */
package com.solrotix.androidtv.ui.presenter;

import com.solrotix.data.model.page.ProgressClient;

import javax.inject.Provider;

public final class ContextualMenuPresenter_Factory implements Provider<ContextualMenuPresenter> {
  private final Provider<ProgressClient> progressClientProvider;

  public ContextualMenuPresenter_Factory(Provider<ProgressClient> progressClientProvider) {
    this.progressClientProvider = progressClientProvider;
  }

  @Override
  public ContextualMenuPresenter get() {
    // Each call asks the provider again and builds a new presenter, so nothing is cached in this
    // factory.
    return newInstance(progressClientProvider.get());
  }

  public static ContextualMenuPresenter_Factory create(
      Provider<ProgressClient> progressClientProvider) {
    return new ContextualMenuPresenter_Factory(progressClientProvider);
  }

  public static ContextualMenuPresenter newInstance(ProgressClient progressClient) {
    return new ContextualMenuPresenter(progressClient);
  }
}

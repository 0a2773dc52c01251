/*
 * Fills the onRowItemViewClickedListener field of an existing MoreContentFragment, implementing
 * Dagger's MembersInjector. injectMembers() pulls one listener from the stored provider and hands
 * it to the static setter, which writes the field directly, so that field must stay visible within
 * this package.
 */
package com.solrotix.video.morecontent;

import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreContentFragment_MembersInjector implements MembersInjector<MoreContentFragment> {
  private final Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider;

  public MoreContentFragment_MembersInjector(
      Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider) {
    this.onRowItemViewClickedListenerProvider = onRowItemViewClickedListenerProvider;
  }

  public static MembersInjector<MoreContentFragment> create(
      Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider) {
    return new MoreContentFragment_MembersInjector(onRowItemViewClickedListenerProvider);
  }

  @Override
  public void injectMembers(MoreContentFragment instance) {
    injectOnRowItemViewClickedListener(instance, onRowItemViewClickedListenerProvider.get());
  }

  /**
   * Public and static so a listener can be assigned without a provider; any value already in the
   * field is overwritten.
   */
  public static void injectOnRowItemViewClickedListener(MoreContentFragment instance,
      OnRowItemViewClickedListener onRowItemViewClickedListener) {
    instance.onRowItemViewClickedListener = onRowItemViewClickedListener;
  }
}

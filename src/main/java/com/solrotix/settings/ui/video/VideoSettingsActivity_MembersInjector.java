/*
 * Fills four dependency fields of a VideoSettingsActivity, following Dagger's MembersInjector
 * contract. The constructor, or the static create, stores four providers. Each injectMembers call
 * asks every provider for a value with get and writes that value into the activity. The bus and UI
 * provider fields are set through BaseFragmentActivity_MembersInjector, and the two settings
 * fields through this class's own static setters.
 */
package com.solrotix.settings.ui.video;

import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.settings.VideoSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoSettingsActivity_MembersInjector implements MembersInjector<VideoSettingsActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<VideoSettingsProvider> videoSettingsProvider;

  /**
   * Holds the providers rather than their values, so every injectMembers call invokes get on each
   * provider again.
   */
  public VideoSettingsActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<VideoSettingsProvider> videoSettingsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.settingsProvider = settingsProvider;
    this.videoSettingsProvider = videoSettingsProvider;
  }

  public static MembersInjector<VideoSettingsActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider, Provider<CommonSettingsProvider> settingsProvider,
      Provider<VideoSettingsProvider> videoSettingsProvider) {
    return new VideoSettingsActivity_MembersInjector(busProvider, uiProvider, settingsProvider, videoSettingsProvider);
  }

  @Override
  public void injectMembers(VideoSettingsActivity instance) {
    // The base-class fields, bus and UI provider, are filled first through the base activity's
    // injector, and only then the two fields declared for this activity.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
    injectVideoSettingsProvider(instance, videoSettingsProvider.get());
  }

  /**
   * Static, so a caller can set this one field without building an injector. It assigns the field
   * directly, so the field cannot be private to the activity.
   */
  public static void injectSettingsProvider(VideoSettingsActivity instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  /**
   * Works the same way as injectSettingsProvider: a direct assignment that needs package-visible
   * access to the videoSettingsProvider field.
   */
  public static void injectVideoSettingsProvider(VideoSettingsActivity instance,
      VideoSettingsProvider videoSettingsProvider) {
    instance.videoSettingsProvider = videoSettingsProvider;
  }
}

/*
 * Supplies VideoPlayerHistoryUtil instances built around the Android Application taken from the
 * held provider, reading the provider afresh on every get() call and constructing through
 * newInstance().
 */
package com.solrotix.utilities;

import android.app.Application;

import javax.inject.Provider;

public final class VideoPlayerHistoryUtil_Factory implements Provider<VideoPlayerHistoryUtil> {
  private final Provider<Application> applicationProvider;

  public VideoPlayerHistoryUtil_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VideoPlayerHistoryUtil get() {
    // Two calls yield two distinct objects even if the provider returns the same Application both
    // times.
    return newInstance(applicationProvider.get());
  }

  public static VideoPlayerHistoryUtil_Factory create(
      Provider<Application> applicationProvider) {
    return new VideoPlayerHistoryUtil_Factory(applicationProvider);
  }

  public static VideoPlayerHistoryUtil newInstance(Application application) {
    return new VideoPlayerHistoryUtil(application);
  }
}

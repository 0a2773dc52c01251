package com.solrotix.video.streampicker;

/**
 * Single entry point that fills the injectable fields of a StreamPickerScreenActivity.
 */
public interface StreamPickerScreenActivity_GeneratedInjector {
  void injectStreamPickerScreenActivity(StreamPickerScreenActivity streamPickerScreenActivity);
}

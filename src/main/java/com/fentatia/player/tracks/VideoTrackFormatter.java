/*
 * Turns a video track's height, frame rate and bitrate into display strings through string
 * resources, using static methods only. The bitrate description combines a rate in Kbps or Mbps
 * with an estimated volume per hour in MB or GB.
 */
package com.fentatia.player.tracks;

import android.content.res.Resources;

import com.fentatia.player.R;

public class VideoTrackFormatter {

  /**
   * The rates divide by powers of 1024, but the hourly volume divides by 8 × 1000000 bits per
   * megabyte and then by 1024 for gigabytes.
   */
  private static final float SECOND_IN_HOUR = 60 * 60;
  private static final float BIT_TO_BYTE = 8;
  private static final float BITRATE_KBPS = 1024;
  private static final float BITRATE_MBPS = BITRATE_KBPS * BITRATE_KBPS;
  private static final float BITRATE = 1000000;
  private static final float KB_IN_MB = 1024;
  private static final float MB_IN_GB = 1024;
  private static final float FPS30 = 30;
  private static final float MB_GB_THRESHOLD = 700;

  private VideoTrackFormatter() {
  }

  public static String getResolutionDescription(VideoTrack track, Resources resources) {
    // The frame rate is shown only when strictly above 30, so a 30 fps track gets the resolution
    // string alone.
    if (track.getFrameRate() > FPS30) {
      return resources.getString(R.string.videotrackResolutionAndFramerate, track.getHeight(), track.getFrameRate());
    } else {
      return resources.getString(R.string.videotrackResolution, track.getHeight());
    }
  }

  public static String getBitrateDescription(VideoTrack track, Resources resources) {
    return resources.getString(R.string.videotrackBitrateDesc, getBitrate(track, resources), getDataPerHour(track, resources));
  }

  private static String getBitrate(VideoTrack track, Resources resources) {
    // Example: 3000000 bits per second reaches 1048576 and shows about 2.86 Mbps, while 500000
    // shows about 488.28 Kbps.
    if (track.getBitrate() >= BITRATE_MBPS) {
      float mbps = track.getBitrate() / BITRATE_MBPS;
      return resources.getString(R.string.videotrackBitrateMbps, mbps);
    } else {
      float kbps = track.getBitrate() / BITRATE_KBPS;
      return resources.getString(R.string.videotrackBitrateKbps, kbps);
    }
  }

  private static String getDataPerHour(VideoTrack track, Resources resources) {
    // Example: 3000000 / (8 × 1000000) × 3600 = 1350 MB, which reaches 700 and shows as 1350 /
    // 1024 ≈ 1.32 GB; 1000000 gives 450 MB.
    float mbPerHour = (track.getBitrate() / (BIT_TO_BYTE * BITRATE)) * SECOND_IN_HOUR;
    if (mbPerHour < MB_GB_THRESHOLD) {
      return resources.getString(R.string.videotrackMegabytesPerHour, mbPerHour);
    } else {
      return resources.getString(R.string.videotrackGigabytesPerHour, mbPerHour / KB_IN_MB);
    }
  }
}

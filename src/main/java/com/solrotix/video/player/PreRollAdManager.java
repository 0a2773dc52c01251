/*
 * Decides, each time a video is about to start, whether a pre-roll ad should play. It counts
 * videos since the last pre-roll in SharedPreferences and compares that count with an interval
 * from feature config. The interval is the smallest configured value among the DEFAULT entry and
 * the account's entitlements, and zero switches pre-rolls off. The count is reset to zero when the
 * manager is built and after each pre-roll.
 */
package com.solrotix.video.player;

import static com.solrotix.logging.LogUtils.LOGD;
import static com.solrotix.logging.LogUtils.makeLogTag;

import android.content.SharedPreferences;

import com.solrotix.account.AccountRepository;
import com.solrotix.configuration.feature.FeatureConfigRepository;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PreRollAdManager {

  private static final String TAG = makeLogTag(PreRollAdManager.class);

  /** SharedPreferences value key */
  private static final String KEY_VIDEO_PLAYED_COUNT = "key_video_played_count";

  private static final String DEFAULT_INTERVAL_KEY = "DEFAULT";

  private final FeatureConfigRepository featureConfigRepository;
  private final SharedPreferences sharedPreferences;
  private final AccountRepository accountRepository;

  public PreRollAdManager(
      FeatureConfigRepository featureConfigRepository,
      AccountRepository accountRepository,
      SharedPreferences sharedPreferences) {
    this.featureConfigRepository = featureConfigRepository;
    this.sharedPreferences = sharedPreferences;
    this.accountRepository = accountRepository;

    // Reset the watched-video count whenever the manager is created.
    sharedPreferences.edit().putInt(KEY_VIDEO_PLAYED_COUNT, 0).apply();
  }

  /**
   * Example: intervals {DEFAULT=5, premium=3} with entitlements [premium, basic] build the set {5,
   * 3} and return 3. An entitlement absent from the map adds nothing. With neither DEFAULT nor any
   * match, the result is 0.
   */
  private int getPrerollInterval() {
    Map<String, Integer> prerollIntervalKeyValues =
        featureConfigRepository.getPrerollIntervals();
    Set<Integer> intervalValuesToCompare = new HashSet<>();

    // Always use default value in case no entitlements match.
    if (prerollIntervalKeyValues.containsKey(DEFAULT_INTERVAL_KEY)) {
      intervalValuesToCompare.add(prerollIntervalKeyValues.get(DEFAULT_INTERVAL_KEY));
    }

    for (String entitlement : accountRepository.getDtcEntitlements()) {
      if (prerollIntervalKeyValues.containsKey(entitlement)) {
        intervalValuesToCompare.add(prerollIntervalKeyValues.get(entitlement));
      }
    }

    if (intervalValuesToCompare.isEmpty()) {
      return 0;
    }
    // Return the lowest value.
    return Collections.min(intervalValuesToCompare);
  }

  /**
   * Counts the current video before comparing. With interval 3, the first two calls store 1 and 2
   * and return false. The third sees 3, resets the count to 0 and returns true. With interval 0
   * the stored count is left untouched. The interval is recomputed on every call.
   */
  public boolean shouldPlayPreRoll() {
    int videoPlayedCount = sharedPreferences.getInt(KEY_VIDEO_PLAYED_COUNT, 0);
    videoPlayedCount++;
    int interval = this.getPrerollInterval();

    LOGD(TAG, "shouldPlayPreRoll: Videos Watched: " + videoPlayedCount);
    LOGD(TAG, "shouldPlayPreRoll: Interval: " + interval);

    // interval 0 = off
    if (interval == 0) {
      LOGD(TAG, "shouldPlayPreRoll: Interval 0");
      return false;
    }

    if (videoPlayedCount >= interval) {
      LOGD(TAG, "shouldPlayPreRoll: Videos Watch >= Pre Roll Interval");
      sharedPreferences.edit().putInt(KEY_VIDEO_PLAYED_COUNT, 0).apply();
      return true;
    } else {
      LOGD(TAG, "shouldPlayPreRoll: Videos Watch NOT >= Pre Roll Interval");
      sharedPreferences.edit().putInt(KEY_VIDEO_PLAYED_COUNT, videoPlayedCount).apply();
    }
    return false;
  }
}

package com.fentatia.player.ads;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Base of {@link BtmpAdsAnalyticsListener}: an analytics listener whose callbacks all do nothing
 * until a subclass overrides the ones it needs.
 */
public abstract class BtmpAdsAnalyticsListenerJava implements AnalyticsListener {
}

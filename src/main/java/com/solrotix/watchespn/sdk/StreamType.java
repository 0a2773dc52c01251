package com.solrotix.watchespn.sdk;

/**
 * The kind of stream a shield response hands back (streamInfo.streamType). HLS is the default when
 * the response names none; the DASH and FairPlay kinds carry a licence acquisition URL for DRM.
 */
public enum StreamType {
    HLS,
    HLS_FAIRPLAY,
    DASH_WIDEVINE,
    DASH_PLAYREADY
}

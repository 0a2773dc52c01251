/*
 * Exposes fields read from the inherited session object: Conviva CDN and resource, the default
 * playback URL and the pass-through beacon URL, each reached through its nested objects.
 */
package com.solrotix.watchespn.sdk;

/**
 * POJO For Start Session Response
 */
class StartSessionResponse extends BaseSessionResponse {

    public String convivaCdn() {
        return session.analytics.conviva.cdn;
    }

    public String convivaResource() {
        return session.analytics.conviva.resource;
    }

    public String playbackUrl() {
        return session.playbackUrls.defaultUrl;
    }

    public String passThroughBeaconUrl() {
        return session.passThroughBeaconURL;
    }
}

/*
 * Moshi model of a session initiation reply, exposing the stream ID, the stream start time and the
 * heartbeat link read from the nested "_links" object.
 */
package com.solrotix.watchespn.sdk;

import com.squareup.moshi.Json;

class SessionInitiationResponse {
    @Json(name = "streamId")
    private String streamId;

    @Json(name = "streamStart")
    private long streamStart;

    @Json(name = "_links")
    private SessionInitiationResponse.Links links;

    private boolean policyCompliant;

    public SessionInitiationResponse() {}

    public String streamId() { return this.streamId; }

    public long streamStart() { return this.streamStart; }

    /**
     * Throws NullPointerException when the reply had no "_links" or "heartbeat" object.
     */
    public String heartbeatUrl() { return this.links.heartbeat.href; }

    private static class Links {
        @Json(name = "self")
        private SessionInitiationResponse.Links.Self self;

        @Json(name = "heartbeat")
        SessionInitiationResponse.Links.Heartbeat heartbeat;

        private static class Heartbeat {
            @Json(name = "href")
            String href;

            @Json(name = "templated")
            private boolean templated;
        }

        private static class Self {
            @Json(name = "href")
            private String href;
        }

    }
}

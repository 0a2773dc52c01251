/*
 * Holds a session response decoded by Moshi: a nested Session with the stream token, playback
 * URLs, maintain and program-change URLs, TTL and analytics, plus top-level status, type, message
 * and code. The JSON key default maps to defaultUrl. Helpers interpret status and derive the
 * maintain delay; all except authorizationCookieName dereference session, so they need a non-null
 * session.
 */
package com.solrotix.watchespn.sdk;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import java.util.concurrent.TimeUnit;

abstract class BaseSessionResponse {

    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_BLACKOUT = "blackout";
    private static final String STATUS_ERROR = "error";

    /**
     * Thirty seconds expressed as 30000 milliseconds.
     */
    private static final long MAINTAIN_PADDING = TimeUnit.MILLISECONDS.convert(30L, TimeUnit.SECONDS);

    public static class Session {
        public static class Event {
            public String id;
            public String airingId;
        }

        public static class PlaybackUrls {
            @Json(name = "default")
            public String defaultUrl;
            public String alternate;
        }

        public static class Analytics {
            public static class Conviva {
                public String resource;
                public String cdn;
            }

            public Conviva conviva;
        }

        public String passThroughBeaconURL;
        public String token;
        public String channel;
        public String maintainUrl;
        public String programChangeUrl;
        public long ttl;
        public PlaybackUrls playbackUrls;
        public Event event;
        public boolean adInsertionEnabled;
        public Analytics analytics;
        public String authorizationCookieName;
    }

    public Session session;

    public boolean adInsertionEnabled() {
        return session.adInsertionEnabled;
    }

    public String abbreviation;
    public String timestamp;
    public String type;
    public String message;
    public String status;
    public int code;

    public boolean sessionError() {
        // A null or empty status is not an error; any other value except success is, for example
        // error gives true.
        return !TextUtils.isEmpty(status) && !TextUtils.equals(status, STATUS_SUCCESS);
    }

    public boolean blackedOut() {
        // Blackout is checked against type, not status, and only when sessionError() already
        // holds.
        return sessionError() && TextUtils.equals(type, STATUS_BLACKOUT);
    }

    public String maintainUrl() {
        return session.maintainUrl;
    }

    public String programChangeUrl() {
        return session.programChangeUrl;
    }

    public long maintainDelay() {
        // Treats ttl as milliseconds: a ttl of 120000 gives 90000, and a ttl under 30000 gives a
        // negative delay.
        return session.ttl - MAINTAIN_PADDING;
    }

    public String token() {
        return session.token;
    }

    public String message() {
        return message;
    }

    public String authorizationCookieName() {
        // Returns an empty string instead of failing when no session was decoded.
        return session != null ? session.authorizationCookieName : "";
    }
}

package com.solrotix.watchespn.sdk;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Body of a content service GraphQL response: the data the query asked for (one airing, a list of
 * airings or one VOD) and the errors the service reported, if any.
 */
class GraphQLResponse {
    public Data data;
    public List<Error> errors;

    static class Data {
        public Airing airing;
        public List<Airing> airings;
        @Json(name = "VOD")
        public VOD vod;
    }

    /**
     * One GraphQL error; its message is what a log shows.
     */
    static class Error {
        public String message;
        public List<Object> path;

        @NonNull
        @Override
        public String toString() {
            return path == null || path.isEmpty() ? String.valueOf(message) : message + " " + path;
        }
    }
}

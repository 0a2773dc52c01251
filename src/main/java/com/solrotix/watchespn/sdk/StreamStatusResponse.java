package com.solrotix.watchespn.sdk;

import com.squareup.moshi.Json;

import java.util.List;
import java.util.TreeSet;

/**
 * Stream Status Json Response
 */

class StreamStatusResponse {

    @SuppressWarnings("unused")
    private boolean partialResponse;
    @SuppressWarnings("unused")
    @Json(name = "_links")
    private Links links;
    @Json(name = "_embedded")
    private Embedded embedded;

    /**
     * Order the existing streams by order of arrival
     *
     * @return TreeSet Contains Ordered Stream Items By Start Time
     */
    public TreeSet<Embedded.Stream> streams() {
        // Returns a new set on each call, ordered by streamStart ascending, so descendingIterator
        // yields the newest stream first.
        return new TreeSet<>(embedded.streams);
    }

    @SuppressWarnings("unused")
    private static class Links {
        private Self self;

        private static class Self {
            private String href;
        }
    }

    public static class Embedded {
        List<Stream> streams;

        public static class Stream implements Comparable<Stream> {
            private static final String STATE_START = "start";
            private static final String STATE_ALIVE = "alive";

            private String streamId;
            private Long streamStart;
            private String lastEvent;

            @Override
            public int compareTo(Stream o) {
                // Orders by start time, then by stream id ignoring case, so streamStart must be
                // non-null.
                int result = streamStart.compareTo(o.streamStart);
                if (result != 0) return result;
                if (streamId == null) return o.streamId == null ? 0 : -1;
                if (o.streamId == null) return 1;
                return streamId.compareToIgnoreCase(o.streamId);
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof Stream)) return false;
                // Compares stream ids ignoring case. TreeSet placement uses compareTo, not this
                // method.
                return streamId.equalsIgnoreCase(((Stream) o).streamId);
            }

            @Override
            public int hashCode() {
                int result = 0;
                for (int i = 0; i < streamId.length(); i++) {
                    result = 31 * result
                            + Character.toLowerCase(Character.toUpperCase(streamId.charAt(i)));
                }
                return result;
            }

            /**
             * @param streamId The Stream Identifier
             * @return True If Stream Identifier Is the Same. Otherwise, False
             */
            public boolean sameStreamId(String streamId) {
                // Called on the argument, so the argument must be non-null while this.streamId may
                // be null.
                return streamId.equalsIgnoreCase(this.streamId);
            }

            /**
             * @return True If Last Event Indicates Live Stream
             */
            public boolean lastEventAlive() {
                // "start" and "alive" both count as live, and any other event does not. lastEvent
                // must be non-null.
                return lastEvent.equalsIgnoreCase(STATE_ALIVE)
                        || lastEvent.equalsIgnoreCase(STATE_START);
            }
        }
    }
}

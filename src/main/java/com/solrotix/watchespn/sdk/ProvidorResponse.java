/*
 * Models the JSON body of the affiliate lookup as nested classes: rows, each with a Providor
 * holding identity, logo and stream-limiting data. ProvidorFetcher reads only the first row's
 * data. The Providor helper methods hide absent sub-objects so callers can skip their own null
 * checks.
 */
package com.solrotix.watchespn.sdk;

import java.util.ArrayList;
import java.util.List;

public class ProvidorResponse {
    /**
     * Starts as an empty list, which ProvidorFetcher treats as failure.
     */
    List<Row> rows = new ArrayList<>();

    public static class Row {
        Providor data;

        public static class Providor {
            public String adobeId;
            public String name;
            public String websiteUrl;
            public String analyticsId;
            public ProvidorResponse.Row.Providor.Logos logos;
            public ProvidorResponse.Row.Providor.StreamLimiting streamLimiting;

            /**
             * False when the streamLimiting object is absent.
             */
            boolean streamLimitingEnabled() {
                return streamLimiting != null && streamLimiting.streamLimitEnabled;
            }

            /**
             * Each logo accessor returns "" when logos is absent, but can still return null when
             * logos exists and that image field is missing.
             */
            public String logoUrl() {
                return logos != null ? logos.mobile : "";
            }

            public String logoNegativeColorBackground() {
                return logos != null ? logos.negativebgcolorImage : "";
            }

            public String logoNegativeBlackWhiteBackground() {
                return logos != null ? logos.negativebgbwImage : "";
            }

            public String logoPositiveColorBackground() {
                return logos != null ? logos.positivebgcolorImage : "";
            }

            public String logoPositiveBlackWhiteBackground() {
                return logos != null ? logos.positivebgbwImage : "";
            }

            public static class Logos {
                String mobile;
                String positivebgcolorImage;
                String positivebgbwImage;
                String negativebgcolorImage;
                String negativebgbwImage;
            }

            /**
             * Of these settings, only streamLimitEnabled is read by any method here.
             */
            public static class StreamLimiting {
                boolean streamLimitEnabled;
                int streamLimit;
                ProvidorResponse.Row.Providor.StreamLimiting.KickOut kickOut;
                ProvidorResponse.Row.Providor.StreamLimiting.Heartbeat heartbeat;
                ProvidorResponse.Row.Providor.StreamLimiting.StatusCheck statusCheck;

                public static class KickOut {
                    int time;
                    int limit;
                    boolean logout;
                }

                public static class Heartbeat {
                    int initialDelay;
                    int interval;
                }

                public static class StatusCheck {
                    int initialDelay;
                    int interval;
                }
            }
        }
    }
}

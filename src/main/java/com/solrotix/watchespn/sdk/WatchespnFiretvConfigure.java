/*
 * Configures the SDK for the Fire TV build and reports the Amazon platform type. Callers set the
 * debug, qa and config URL options on the Builder. build(context) combines them with Fire TV
 * platform data, WatchESPN application data and the nested Fire TV platform-application data, and
 * passes all of these to the base configure.
 */
package com.solrotix.watchespn.sdk;

import android.content.Context;

public class WatchespnFiretvConfigure extends BaseConfigure {
    WatchespnFiretvConfigure(
            Context context,
            boolean debug,
            boolean qa,
            String configUrl,
            PlatformConfigurationData platformConfigurationData,
            ApplicationConfigurationData applicationConfigurationData,
            PlatformApplicationConfigurationData platformApplicationConfigurationData) {
        super(
                context,
                debug,
                qa,
                configUrl,
                null,
                platformConfigurationData,
                applicationConfigurationData,
                platformApplicationConfigurationData);
    }

    @Override
    public PlatformType platformType() {
        return PlatformType.AMAZON;
    }

    /**
     * Private, so the Builder is the only source of the "WatchESPN Fire TV" platform-application
     * data.
     */
    private static class WatchespnFiretvConfigurationData extends PlatformApplicationConfigurationData {
        WatchespnFiretvConfigurationData() {
            super("WatchESPN Fire TV");
        }
    }

    public static final class Builder {
        /**
         * Both flags default to false, and configUrl stays null unless it is set.
         */
        private boolean debug = false;
        private boolean qa = false;
        private String configUrl;

        public Builder debug(final boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder qa(final boolean qa) {
            this.qa = qa;
            return this;
        }

        public Builder configUrl(final String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        /**
         * Each call creates new configuration-data objects, so one Builder can produce several
         * independent configures.
         */
        public WatchespnFiretvConfigure build(final Context context) {
            return new WatchespnFiretvConfigure(
                    context,
                    this.debug,
                    this.qa,
                    this.configUrl,
                    new FiretvPlatformConfigurationData(),
                    new WatchespnApplicationConfigurationData(),
                    new WatchespnFiretvConfigurationData());
        }
    }
}

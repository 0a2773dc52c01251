/*
 * Records a funnel event whose type, name and milestone go into the VisionBuilder map under fn1,
 * fn2 and fn3. The nested Builder stores the chosen values and, in build(), names the event and
 * copies each field through putOptionalVal, so unset fields are stored as null values instead of
 * being skipped. The older static factory uses putVal instead, which turns null into an empty
 * string; getEventProperties later drops both nulls and empty strings.
 */
package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * FunnelBuilder is used to log funnels in Vision. Using FunnelBuilder ensures that the data will be propagated correctly.
 */
public class FunnelBuilder extends VisionBuilder {

    /**
     * Source-only annotation for the milestone strings that setFunnelMilestone expects; it is
     * discarded at compile time, so any string is accepted at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FunnelMilestone {
        String START = "start";
        String END = "end";
    }

    public static class Builder {
        private String eventName;
        private String customName;
        private String funnelType;
        private String funnelName;
        private String funnelMilestone;

        /**
         * Created along with the Builder, so calling build() twice returns the same FunnelBuilder
         * with the fields applied to it again.
         */
        FunnelBuilder funnelBuilder = new FunnelBuilder();

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCustomName(String customName) {
            this.customName = customName;
            return this;
        }

        public Builder setFunnelType(String funnelType) {
            this.funnelType = funnelType;
            return this;
        }

        public Builder setFunnelName(String funnelName) {
            this.funnelName = funnelName;
            return this;
        }

        public Builder setFunnelMilestone(String funnelMilestone) {
            this.funnelMilestone = funnelMilestone;
            return this;
        }

        public FunnelBuilder build() {
            // A custom name takes priority: setCustomName joins it with the funnel_ prefix and
            // also stores it under e2, while the plain event name only sets the name field.
            if (null != customName) {
                funnelBuilder.setCustomName(customName);
            } else {
                funnelBuilder.setEventName(eventName);
            }

            funnelBuilder.setFunnelType(funnelType);
            funnelBuilder.setFunnelName(funnelName);
            funnelBuilder.setFunnelMilestone(funnelMilestone);

            return funnelBuilder;
        }
    }


    /**
     * The funnel_ prefix is the base that setCustomName joins with a custom name.
     */
    public FunnelBuilder() {
        baseEventName = "funnel_";
    }

    @Deprecated
    public static FunnelBuilder createFunnelBuilder(String eventName, String funnelType, String funnelName, String funnelMilestone) {
        FunnelBuilder builder = new FunnelBuilder();
        builder.setEventName(eventName);
        try {
            builder.putVal("fn1", funnelType);
            builder.putVal("fn2", funnelName);
            builder.putVal("fn3", funnelMilestone);
        } catch (VisionException e) {
            // Names and values are listed in the same order, because logInvalidParameters pairs
            // them by index.
            builder.logInvalidParameters(Arrays.asList("funnelType", "funnelName", "funnelMilestone"), Arrays.asList(funnelType, funnelName, funnelMilestone));
            return null;
        }
        return builder;
    }

    /**
     * Denotes the type of funnel.
     *
     * @param type name
     */
    public void setFunnelType(String type) {
        putOptionalVal("fn1", type);
    }

    /**
     * Denotes the name of the funnel.
     *
     * @param name name
     */
    public void setFunnelName(String name) {
        putOptionalVal("fn2", name);
    }

    /**
     * Denotes which part of the funnel the user is at.
     *
     * @param funnelMilestone name
     * @see FunnelBuilder.FunnelMilestone
     */
    public void setFunnelMilestone(@FunnelMilestone String funnelMilestone) {
        putOptionalVal("fn3", funnelMilestone);
    }

}

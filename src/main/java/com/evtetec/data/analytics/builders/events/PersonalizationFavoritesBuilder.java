/*
 * Builds a personalization-favorites analytics event with three values under the keys pf1, pf2 and
 * pf3. The static factory writes all three with putVal and returns null, after logging the inputs,
 * if any of them is rejected. The nested Builder instead wraps one instance created up front,
 * forwards each value to it at once, and applies only the name in build().
 */
package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;
import com.evtetec.data.analytics.util.VisionUtils;

import java.util.Arrays;

public class PersonalizationFavoritesBuilder extends VisionBuilder {
    private final static String PERSONALIZATION_FAVORITES_EVENT_NAME = "pznfav";

    public PersonalizationFavoritesBuilder() {
        // Only the base name is set here. The event name comes from the factory or from
        // Builder.build().
        baseEventName = "pznfav";
    }

    public static PersonalizationFavoritesBuilder createPersonalizationFavoritesBuilder(String pznfavEvent,
                                                                                        String pznfavEntityId,
                                                                                        String pznfavEntityType) {
        PersonalizationFavoritesBuilder personalizationFavoritesBuilder = new PersonalizationFavoritesBuilder();
        personalizationFavoritesBuilder.setEventName(PERSONALIZATION_FAVORITES_EVENT_NAME);
        // There is no emptiness check, unlike the content factory. Whether an empty or null value
        // is accepted depends on putVal.
        try {
            personalizationFavoritesBuilder.putVal("pf1", pznfavEvent);
            personalizationFavoritesBuilder.putVal("pf2", pznfavEntityId);
            personalizationFavoritesBuilder.putVal("pf3", pznfavEntityType);
        } catch (VisionException e) {
            personalizationFavoritesBuilder.logInvalidParameters(Arrays.asList("pznfavEvent", "pznfavEntityId", "pznfavEntityType"), Arrays.asList(pznfavEvent, pznfavEntityId, pznfavEntityType));
            return null;
        }
        return personalizationFavoritesBuilder;
    }

    public void setPznfavEvent(String pznfavEvent) {
        try {
            putVal("pf1", pznfavEvent);
        } catch (VisionException e) {
            e.printStackTrace();
        }
    }

    public void setPznfavEntityType(String pznfavEntityType) {
        try {
            putVal("pf3", pznfavEntityType);
        } catch (VisionException e) {
            e.printStackTrace();
        }
    }

    public void setPznfavEntityId(String pznfavEntityId) {
        try {
            putVal("pf2", pznfavEntityId);
        } catch (VisionException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        String eventName;
        String customEventName;
        PersonalizationFavoritesBuilder builder;

        public Builder() {
            // The single wrapped instance is created once here. build() returns this same object
            // every time, so setters called after build() change events that were already
            // returned.
            this.builder = new PersonalizationFavoritesBuilder();
            // The default means build()'s else branch has the name "pznfav" unless setEventName
            // was called with something else.
            this.eventName = PERSONALIZATION_FAVORITES_EVENT_NAME;
        }

        @Deprecated
        public PersonalizationFavoritesBuilder.Builder setName(String name) {
            // The name is formatted and applied to the instance right away. setCustomName only
            // records it, unformatted, for build().
            builder.setCustomName(VisionUtils.formatName(name));
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCustomName(String customEventName) {
            this.customEventName = customEventName;
            return this;
        }

        public Builder setPznfavEvent(String pznfavEvent) {
            // Forwarded immediately. A rejected value only prints a stack trace inside the
            // instance setter.
            builder.setPznfavEvent(pznfavEvent);
            return this;
        }

        public Builder setPznfavEntityType(String pznfavEntityType) {
            builder.setPznfavEntityType(pznfavEntityType);
            return this;
        }

        public Builder setPznfavEntityId(String pznfavEntityId) {
            builder.setPznfavEntityId(pznfavEntityId);
            return this;
        }

        public PersonalizationFavoritesBuilder build() {
            // A custom name set through setCustomName takes priority. Otherwise the stored event
            // name is applied.
            if (customEventName != null) {
                builder.setCustomName(customEventName);
            } else {
                builder.setEventName(eventName);
            }
            return builder;
        }
    }
}

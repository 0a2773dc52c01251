package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;

/**
 * Sets no baseEventName. The event name comes only from the factory argument.
 */
public class SystemBuilder extends VisionBuilder {

    /**
     * Creates a new system event instance.
     *
     * @param eventName    The event name. This defaults to the base name of the class but may also be overridden if the event name is dynamic.
     * @return the new builder.
     */
    public static SystemBuilder createSystemBuilder(final String eventName) {
        // There are no required values, so this always returns a builder.
        SystemBuilder systemBuilder = new SystemBuilder();
        systemBuilder.setEventName(eventName);
        return systemBuilder;
    }
}

/*
 * Builds a deprecated registration event. The caller's event name is set directly on the instance,
 * and a guest id and its domain are stored under the required keys r1 and r2. The factory logs the
 * inputs and returns null if putVal rejects either value. The flow and step setters add the
 * optional keys r3 and r4.
 */
package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;

import java.util.Arrays;

@Deprecated
public class RegistrationBuilder extends VisionBuilder {
    /**
     * The constructor is private, so the factory is the only way to get an instance.
     */
    private RegistrationBuilder() {
        baseEventName = "registration_";
    }

    public static RegistrationBuilder createRegistrationBuilder(final String eventName, final String guestId, final String guestIdDomain) {
        RegistrationBuilder registrationBuilder = new RegistrationBuilder();

        registrationBuilder.setEventName(eventName);

        try {
            registrationBuilder.putVal("r1", guestId);
            registrationBuilder.putVal("r2", guestIdDomain);
        } catch (VisionException e) {
            registrationBuilder.logInvalidParameters(Arrays.asList("guestId", "guestIdDomain"), Arrays.asList(guestId, guestIdDomain));
            // Callers must check for null. Any r1 value stored before r2 failed is discarded along
            // with the instance.
            return null;
        }

        return registrationBuilder;
    }

    public void setRegistrationFlow(final String registrationFlow) {
        putOptionalVal("r3", registrationFlow);
    }

    public void setRegistrationStep(final String registrationStep) {
        putOptionalVal("r4", registrationStep);
    }
}

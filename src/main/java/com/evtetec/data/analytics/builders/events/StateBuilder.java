package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;
import com.evtetec.data.analytics.objects.StateTest;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Use this builder for any new version of state tracking that needs additional properties.
 */
public class StateBuilder extends VisionBuilder {

    /**
     * Builder for state tracking. Instances are created through createStateBuilder.
     */
    private StateBuilder() {
        baseEventName = "state";
    }

    /**
     * Creates a new state instance with the required fields.
     *
     * @param eventName    The event name. This defaults to the base name of the class but may also be overridden if the event name is dynamic.
     * @param pageLocation Variable used to track page views as well as clicks. It should contain an absolute hierarchy indicating the site's
     *                     navigation structure—for example, Disney Plus Section - Movie Name. Note that there is no limit to the number of
     *                     pathways you can have, but most of the time just one or two are enough.
     * @return the new builder, or null if the page location is invalid.
     */
    public static StateBuilder createStateBuilder(final String eventName, final String pageLocation) {
        // Returns null, after logging the value, when putVal rejects pageLocation.
        StateBuilder stateBuilder = new StateBuilder();
        stateBuilder.setEventName(eventName);

        try {
            stateBuilder.putVal("p1", pageLocation);
        } catch (VisionException e) {
            stateBuilder.logInvalidParameters(Collections.singletonList("pageLocation"), Collections.singletonList(pageLocation));
            return null;
        }

        return stateBuilder;
    }

    /**
     * s1.  AMPM provides the capability to associate any combination of campaigns with a number of page views. To associate this logic with multiple
     * site events, capture the campaign tracking code before triggering company-scoped variables.
     *
     * @param stateCmp String representing the company value.
     */
    public void setStateCmp(final String stateCmp) {
        // A rejected s1 is only logged, and the builder stays usable without it. The same pattern
        // applies to s2, s3, s4 and p5.
        try {
            putVal("s1", stateCmp);
        } catch (VisionException e) {
            logInvalidParameters(Collections.singletonList("stateCmp"), Collections.singletonList(stateCmp));
        }
    }

    /**
     * s2.  Captures the test-and-target configuration. It is required if customers are going to run an A/B or multivariate test on one or more
     * mobile pages.
     *
     * @param stateTestArray List of campaigns and their variable values to be set along with this hit. Refer to the StateTest model
     *                       for more details.
     */
    public void setStateTest(final ArrayList<StateTest> stateTestArray) {
        try {
            putVal("s2", stateTestArray);
        } catch (VisionException e) {
            logInvalidParameters(Collections.singletonList("stateTest"), Collections.singletonList(stateTestArray));
        }
    }

    /**
     * s3. The orientation, can be either "portrait" or "landscape".
     *
     * @param stateOrientation can be either "portrait" or "landscape".
     */
    public void setStateOrientation(final StateOrientation stateOrientation) {
        // stateOrientation must be non-null, because name() is called on it. The lowercased enum
        // name is sent, so LANDSCAPE becomes "landscape".
        try {
            putVal("s3", stateOrientation.name().toLowerCase());
        } catch (VisionException e) {
            logInvalidParameters(Collections.singletonList("stateOrientation"),
                                 Collections.singletonList(stateOrientation.name().toLowerCase()));
        }
    }

    /**
     * s4. Boolean. when set to “true” state will not be included in AW. default is “false"
     *
     * @param statePrivacy boolean representing what do we do with the state in AW. When set to true, it won't be part of Adobe Analytics
     *                     reporting. Default is false.
     */
    public void setStatePrivacy(final boolean statePrivacy) {
        try {
            putVal("s4", statePrivacy);
        } catch (VisionException e) {
            // The value list is empty because a primitive boolean cannot be the rejected null.
            // Only the name is logged.
            logInvalidParameters(Collections.singletonList("statePrivacy"), Collections.emptyList());
        }
    }

    /**
     * p5. A unique value for each visible element of the view, incremented each time that element is loaded, and a statePageInstanceId is generated.
     *
     * @param statePageInstanceId A unique value for each visible element of the view.
     */
    public void setStatePageInstanceId(final String statePageInstanceId) {
        try {
            putVal("p5", statePageInstanceId);
        } catch (VisionException e) {
            logInvalidParameters(Collections.singletonList("statePageInstanceId"), Collections.singletonList(statePageInstanceId));
        }
    }

    // --------------- OPTIONAL METRIC -------------- //

    /**
     * Override with unique identifier of a page, if not passed will default to p1.
     *
     * @param statePageId Identifier for a page.
     */
    public void setStringStatePageId(final String statePageId) {
        putOptionalVal("p3", statePageId);
    }

    /**
     * Information of the source room/view.
     *
     * @param statePageIdSource  Information of the source room/view that was used to get to this view.<br>
     *                            ex: "MovieList - img drilldown", "View - Heatmap"
     */
    public void setStringStatePageIdSource(final String statePageIdSource) {
        putOptionalVal("p4", statePageIdSource);
    }

    /**
     * Contains additional data from the room/view such as "LoadingScreen", "ErrorScreen", "OverviewPage".
     *
     * @param statePageType Additional data from the room/view
     */
    public void setStringStatePageType(final String statePageType) {
        putOptionalVal("p9", statePageType);
    }

    // --------------- ENUM -------------- //

    /**
     * This enum defines the different options in the stateOrientation parameter.
     */
    public enum StateOrientation {
        /**
         * Constant names become the s3 values after lowercasing, so renaming a constant changes
         * what is sent.
         */
        LANDSCAPE,
        PORTRAIT
    }
}

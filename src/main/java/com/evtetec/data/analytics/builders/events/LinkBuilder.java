package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;

import java.util.Arrays;

/**
 * <p/>
 * The objects of this class are used to build link-{@link VisionEvent} events.
 */
public class LinkBuilder extends VisionBuilder {

    /**
     * Both the base and the current event name start as "link_". The nested Builder keeps this
     * value when it is given no name.
     */
    public LinkBuilder() {
        baseEventName = "link_";
        eventName = "link_";
    }

    /**
     * <p>
     * Builds a mandatory information for a link-{@link VisionEvent} event. :
     * </p>
     */
    public static LinkBuilder createLinkBuilder(String eventName, String linkModuleName, String linkModulePosition,
                                                String linkModuleType, String linkName, String linkPosition,
                                                String linkElementVersion, String linkElementUri) {
        LinkBuilder builder = new LinkBuilder();
        builder.setEventName(eventName);
        // Each required value goes through putVal, which can throw VisionException; the first
        // failure skips the remaining puts.
        try {
            builder.putVal("l1", linkModuleName);
            builder.putVal("l2", linkModulePosition);
            builder.putVal("l3", linkModuleType);
            builder.putVal("l4", linkName);
            builder.putVal("l5", linkPosition);
        } catch (VisionException ex) {
            // Names and values are two lists in matching order, so the name at index 2 pairs with
            // the value at index 2.
            builder.logInvalidParameters(
                    Arrays.asList("moduleName", "modulePosition", "moduleType", "linkName", "linkPosition", "linkElementVersion", "linkElementUri"),
                    Arrays.asList(linkModuleName, linkModulePosition, linkModuleType, linkName, linkPosition, linkElementVersion, linkElementUri));
            // Returns null instead of a partly filled builder, so callers of createLinkBuilder
            // must check the result for null.
            return null;
        }
        return builder;
    }

    /**
     * The name of the UI module where the link object is contained.
     */
    public void setLinkModuleName(String linkModuleName) {
        // Writes the same key "l1" that createLinkBuilder fills, but through putOptionalVal and
        // with no VisionException handler around it.
        this.putOptionalVal("l1", linkModuleName);
    }

    /**
     * The relative/absolute placement of the UI module on the screen.
     * <table>
     * <tr>
     * <td>M1-Mx</td>
     * <td>primary content module#</td>
     * </tr>
     * <tr>
     * <td>MX</td>
     * <td>horizontal</td>
     * </tr>
     * <tr>
     * <td>MT</td>
     * <td>top</td>
     * </tr>
     * <tr>
     * <td>MB</td>
     * <td>bottom</td>
     * </tr>
     * <tr>
     * <td>R1-Rx</td>
     * <td>right rail module#</td>
     * </tr>
     * <tr>
     * <td>L1-Lx</td>
     * <td>left rail module#</td>
     * </tr>
     * <tr>
     * <td>H1-Hx</td>
     * <td>header nav element#</td>
     * </tr>
     * </table>
     */
    public void setLinkModulePosition(String linkModulePosition) {
        this.putOptionalVal("l2", linkModulePosition);
    }

    /**
     * Identifying information of the module that was clicked. The client determines a taxonomy of strings that appropriate identifies the module.
     * <p>
     * Examples could include 2017sideNav, main, collections, video rail, footer, etc...
     */
    public void setLinkModuleType(String linkModuleType) {
        this.putOptionalVal("l3", linkModuleType);
    }

    /**
     * A toolbar icon click might be “play, pause” etc.
     * A collection rail click might be the collection name
     * A CDeck click might be the deck title
     * An in stream ad click may be "sponsored"
     */
    public void setLinkName(String linkName) {
        this.putOptionalVal("l4", linkName);
    }

    /**
     * Relative position of the element clicked.
     * This is a sub-screen element identification of where a link occurs based on the page layout. This
     * value resets for each module.
     * Instructions:
     * Reference the example for supported formats.
     * Examples:
     * <table>
     * <tr>
     * <td>1v2</td>
     * <td>2 row, 2nd card</td>
     * </tr>
     * <tr>
     * <td>1h2</td>
     * <td>2 column, 2nd card</td>
     * </tr>
     * <tr>
     * <td>12v3</td>
     * <td>3rd row, 12th card, note the 3x4 grid.</td>
     * </tr>
     * </table>
     * <p/>
     * Note: the links can mean different things in edge cases where information is in 3D.
     */
    public void setLinkPosition(String linkPosition) {
        this.putOptionalVal("l5", linkPosition);
    }

    /**
     * The URL destination of the clicked element (in human readable format).
     */
    public void setLinkDestinationLocation(String linkDestinationLocation) {
        // Keys "l7" and "l8" are only written by these two setters. createLinkBuilder never fills
        // them.
        this.putOptionalVal("l7", linkDestinationLocation);
    }

    /**
     * A unique identifier that represents the URL destination of the clicked element.
     * Handle parameters in the string if you dont want to be influenced in reporting by query string param order.
     */
    public void setLinkDestinationURL(String linkDestinationURL) {
        this.putOptionalVal("l8", linkDestinationURL);
    }

    /**
     * Collects values first and applies them to a LinkBuilder only in build. Every setter returns
     * this, so calls can be chained.
     */
    public static class Builder {

        private LinkBuilder linkBuilder;
        private String linkElementVersion;
        private String linkElementUri;
        private String eventName;
        private String customEventName;
        private String moduleName;
        private String modulePosition;
        private String moduleType;
        private String linkName;
        private String linkPosition;
        private String linkDestinationLocation;
        private String linkDestinationUrl;

        public Builder() {
            // One LinkBuilder is created per nested Builder and reused by every build call, so
            // repeated builds act on the same object.
            linkBuilder = new LinkBuilder();
        }

        /**
         * @param eventName
         * @return {@link Builder}
         * @see LinkBuilder#setEventName(String)
         */
        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCustomEventName(String eventName) {
            this.customEventName = eventName;
            return this;
        }

        /**
         * @param moduleName
         * @return {@link Builder}
         * @see LinkBuilder#setLinkModuleName(String)
         */
        public Builder setLinkModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        /**
         * @param modulePosition
         * @return {@link Builder}
         * @see LinkBuilder#setLinkModulePosition(String)
         */
        public Builder setLinkModulePosition(String modulePosition) {
            this.modulePosition = modulePosition;
            return this;
        }

        /**
         * @param moduleType
         * @return {@link Builder}
         * @see LinkBuilder#setLinkModuleType(String)
         */
        public Builder setLinkModuleType(String moduleType) {
            this.moduleType = moduleType;
            return this;
        }

        /**
         * @param linkName
         * @return {@link Builder}
         * @see LinkBuilder#setLinkName(String)
         */
        public Builder setLinkName(String linkName) {
            this.linkName = linkName;
            return this;
        }

        /**
         * @param linkPosition
         * @return {@link Builder}
         * @see LinkBuilder#setLinkPosition(String)
         */
        public Builder setLinkPosition(String linkPosition) {
            this.linkPosition = linkPosition;
            return this;
        }

        /**
         * @param linkElementVersion
         * @return {@link Builder}
         */
        public Builder setLinkElementVersion(String linkElementVersion) {
            this.linkElementVersion = linkElementVersion;
            return this;
        }

        /**
         * @param linkElementUri
         * @return {@link Builder}
         */
        public Builder setLinkElementUri(String linkElementUri) {
            this.linkElementUri = linkElementUri;
            return this;
        }

        /**
         * @param linkDestinationUrl
         * @return {@link Builder}
         * @see LinkBuilder#setLinkDestinationURL(String)
         */
        public Builder setLinkDestinationURL(String linkDestinationUrl) {
            this.linkDestinationUrl = linkDestinationUrl;
            return this;
        }

        /**
         * @param linkDestinationLocation
         * @return {@link Builder}
         * @see LinkBuilder#setLinkDestinationLocation(String)
         */
        public Builder setLinkDestinationLocation(String linkDestinationLocation) {
            this.linkDestinationLocation = linkDestinationLocation;
            return this;
        }

        /**
         * Forwards only the fields that were set, so a null left in this builder never reaches a
         * LinkBuilder setter. If neither name was given, neither name setter is called and the
         * event name keeps the "link_" set by the LinkBuilder constructor. Every call returns the
         * same LinkBuilder instance and writes the stored values into it again.
         */
        public LinkBuilder build() {

            // The custom name is checked first, so it wins when both a custom name and an event
            // name were supplied.
            if(customEventName != null) {
                linkBuilder.setCustomName(customEventName);
            } else if (eventName != null) {
                linkBuilder.setEventName(eventName);
            }

            if (moduleName != null) {
                linkBuilder.setLinkModuleName(moduleName);
            }

            if (modulePosition != null) {
                linkBuilder.setLinkModulePosition(modulePosition);
            }

            if (moduleType != null) {
                linkBuilder.setLinkModuleType(moduleType);
            }

            if (linkName != null) {
                linkBuilder.setLinkName(linkName);
            }

            if (linkPosition != null) {
                linkBuilder.setLinkPosition(linkPosition);
            }

            if (linkDestinationLocation != null) {
                linkBuilder.setLinkDestinationLocation(linkDestinationLocation);
            }

            if (linkDestinationUrl != null) {
                linkBuilder.setLinkDestinationURL(linkDestinationUrl);
            }

            return linkBuilder;
        }
    }
}

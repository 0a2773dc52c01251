package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;

import java.io.Serializable;
import java.util.Arrays;

/**
 * <p/>
 * The objects of this class are used to build page-{@link VisionEvent} events.
 */
public class PageBuilder extends VisionBuilder {

    /**
     * Only the base name is preset here. The current event name comes from setEventName or
     * setCustomName.
     */
    public PageBuilder() {
        baseEventName = "page_";
    }

    /**
     * <p/>
     * Builds a mandatory information for a page-{@link VisionEvent} event. :
     * </p>
     */
    @Deprecated
    public static PageBuilder createPageBuilder(String eventName, String pageLocation, String pageUserMode, boolean pageAuthFlag) {
        PageBuilder builder = new PageBuilder();
        builder.setEventName(eventName);
        // Each required value goes through putVal, and the first VisionException skips the
        // remaining puts.
        try {
            builder.putVal("p1", pageLocation);
            builder.putVal("p11", pageUserMode);
            builder.putVal("p12", pageAuthFlag);
        } catch (VisionException ex) {
            // The explicit Serializable type argument lets the String values and the boxed boolean
            // share one List<Serializable>.
            builder.logInvalidParameters(Arrays.asList("pageLocation", "pageUserMode", "pageAuthFlag"),
                    Arrays.<Serializable>asList(pageLocation, pageUserMode, pageAuthFlag));
            // Returns null instead of a partly filled builder, so callers must check the result.
            return null;
        }
        return builder;
    }

    /**
     * Page location parameter.
     */
    public void setPageLocation(String pageLocation) {
        this.putOptionalVal("p1", pageLocation);
    }

    /**
     * Business defined user segmentations.
     * Active - a logged in user with an active subscription
     * Inactive - a logged in user with an inactive subscription
     * Null - a non-logged in user
     */
    public void setPageUserMode(String pageUserMode) {
        this.putOptionalVal("p11", pageUserMode);
    }

    /**
     * This indicates if the user is authenticated.
     */
    public void setPageAuthFlag(boolean pageAuthFlag) {
        // Writes the same key "p12" that createPageBuilder fills.
        this.putOptionalVal("p12", pageAuthFlag);
    }

    /**
     * The uniquely identifying Id of the content located on the page.
     * For example - this could be an airing Id. If there are multiple airings for a single Vod asset it might be helpful to have them be treated uniquely in reporting.
     * Leverage the primary player ID.
     */
    public void setPageId(String pageId) {
        this.putOptionalVal("p3", pageId);
    }

    /**
     * The source indicator for the pageId. This is an eVar that represents a dimension/tuple with the page ID
     */
    public void setPageIdSource(String pageIdSource) {
        this.putOptionalVal("p4", pageIdSource);
    }

    /**
     * If the content has been a part of a multiple content page this will query the unique content being viewed.
     */
    public void setPageInstanceId(String pageInstanceId) {
        this.putOptionalVal("p5", pageInstanceId);
    }

    /**
     * This can be used for a page stacking index.
     */
    public void setPageZAxis(int pageZAxis) {
        this.putOptionalVal("p7", pageZAxis);
    }

    /**
     * Indicates the version number for the page visited.
     */
    public void setPageVersion(String pageVersion) {
        this.putOptionalVal("p8", pageVersion);
    }

    /***
     * Arbitrary page information that may be sent to end business groups / 3rd party users.
     * pageType is sometimes used for the purpose of catch all broad business segmentation. Only supports one value.
     */
    public void setPageType(String pageType) {
        this.putOptionalVal("p9", pageType);
    }

    /**
     * If page content is scrolled this value may be used as the view time the user has with the content.
     */
    public void setPageTimeSpent(float pageTimeSpent) {
        this.putOptionalVal("p10", pageTimeSpent);
    }

    /**
     * The URL of the page.
     */
    public void setPageUrl(String pageUrl) {
        this.putOptionalVal("p2", pageUrl);
    }

    /**
     * The URL of the previously visited page.
     */
    public void setPagePreviousUrl(String pagePreviousUrl) {
        this.putOptionalVal("p6", pagePreviousUrl);
    }

    /**
     * Page Navigation Methods
     * Click Stream navigation= UserSelection(shows MCK)
     * Auto Stream navigation= SystemGenerated
     */
    public void setPageNavMethod(String navMethod) {
        this.putOptionalVal("p13", navMethod);
    }

    /**
     * Premium content type
     */
    public void setPagePremiumContent(String premiumContent) {
        this.putOptionalVal("p14", premiumContent);
    }


    public static class Builder {

        PageBuilder pageBuilder;
        private String eventName;
        private String customName;

        private String pageLocation;
        private String pageUserMode;
        private String pageId;
        private String pageIdSource;
        private String pageInstanceId;
        /**
         * Primitive, defaulting to 0. Unlike the two boxed fields below, it has no unset state.
         */
        private int pageZAxis;
        private String pageVersion;
        private String pageType;
        private String pageUrl;
        private String pagePreviousUrl;
        private String navMethod;
        private String premiumContent;


        /**
         * Boxed so that null marks "never set", apart from false or 0.0f. Build relies on this to
         * skip the two setters.
         */
        private Boolean pageAuthFlag;
        private Float pageTimeSpent;

        public Builder() {
            // One PageBuilder is created per nested Builder and reused by every build call, so
            // repeated builds act on the same object.
            pageBuilder = new PageBuilder();
        }

        /**
         * @param eventName
         * @return {@link Builder}
         * @see {@link PageBuilder#setEventName(String)}
         */
        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * @param eventName
         * @return {@link Builder}
         * @see {@link PageBuilder#setCustomName(String)}
         */
        public Builder setCustomName(String eventName) {
            this.customName = eventName;
            return this;
        }

        /**
         * @param pageLocation
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageLocation(String)}
         */
        public Builder setPageLocation(String pageLocation) {
            this.pageLocation = pageLocation;
            return this;
        }

        /**
         * @param pageUserMode
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageUserMode(String)}
         */
        public Builder setPageUserMode(String pageUserMode) {
            this.pageUserMode = pageUserMode;
            return this;
        }

        /**
         * @param pageId
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageId(String)}
         */
        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        /**
         * @param pageIdSource
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageIdSource(String)}
         */
        public Builder setPageIdSource(String pageIdSource) {
            this.pageIdSource = pageIdSource;
            return this;
        }

        /**
         * @param pageInstanceId
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageInstanceId(String)}
         */
        public Builder setPageInstanceId(String pageInstanceId) {
            this.pageInstanceId = pageInstanceId;
            return this;
        }

        /**
         * @param pageVersion
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageVersion(String)}
         */
        public Builder setPageVersion(String pageVersion) {
            this.pageVersion = pageVersion;
            return this;
        }

        /**
         * @param pageType
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageType(String)}
         */
        public Builder setPageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        /**
         * @param pageUrl
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageUrl(String)}
         */
        public Builder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        /**
         * @param pagePreviousUrl
         * @return {@link Builder}
         * @see {@link PageBuilder#setPagePreviousUrl(String)}
         */
        public Builder setPagePreviousUrl(String pagePreviousUrl) {
            this.pagePreviousUrl = pagePreviousUrl;
            return this;
        }

        /**
         * @param navMethod
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageNavMethod(String)}
         */
        public Builder setNavMethod(String navMethod) {
            this.navMethod = navMethod;
            return this;
        }

        /**
         * @param premiumContent
         * @return {@link Builder}
         * @see {@link PageBuilder#setPagePremiumContent(String)}
         */
        public Builder setPremiumContent(String premiumContent) {
            this.premiumContent = premiumContent;
            return this;
        }

        /**
         * @param pageAuthFlag
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageAuthFlag(boolean)}
         */
        public Builder setPageAuthFlag(boolean pageAuthFlag) {
            this.pageAuthFlag = pageAuthFlag;
            return this;
        }

        /**
         * @param pageZAxis
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageZAxis(int)}
         */
        public Builder setPageZAxis(int pageZAxis) {
            this.pageZAxis = pageZAxis;
            return this;
        }

        /**
         * @param pageTimeSpent
         * @return {@link Builder}
         * @see {@link PageBuilder#setPageTimeSpent(float)}
         */
        public Builder setPageTimeSpent(float pageTimeSpent) {
            this.pageTimeSpent = pageTimeSpent;
            return this;
        }

        /**
         * Unlike LinkBuilder.Builder, this forwards every String field and the z-axis without a
         * null check. So a builder given only a page URL still calls all twelve setters, eleven of
         * them with null or 0.
         */
        public PageBuilder build() {
            if (customName != null) {
                pageBuilder.setCustomName(customName);
            } else {
                // Runs whenever no custom name was set, even if eventName is still null. A custom
                // name takes precedence over an event name.
                pageBuilder.setEventName(eventName);
            }
            // Only the boxed auth flag and time spent are null-checked. Passing a null Boolean or
            // Float to the primitive setter parameter would throw NullPointerException on
            // unboxing.
            if (pageAuthFlag != null) {
                pageBuilder.setPageAuthFlag(pageAuthFlag);
            }
            if (pageTimeSpent != null) {
                pageBuilder.setPageTimeSpent(pageTimeSpent);
            }

            // These setters receive null for any field that was never set.
            pageBuilder.setPageLocation(pageLocation);
            pageBuilder.setPageUserMode(pageUserMode);
            pageBuilder.setPageId(pageId);
            pageBuilder.setPageIdSource(pageIdSource);
            pageBuilder.setPageInstanceId(pageInstanceId);
            // pageZAxis is a primitive int, so p7 is always sent. It is 0 when setPageZAxis was
            // never called.
            pageBuilder.setPageZAxis(pageZAxis);
            pageBuilder.setPageVersion(pageVersion);
            pageBuilder.setPageType(pageType);
            pageBuilder.setPageUrl(pageUrl);
            pageBuilder.setPagePreviousUrl(pagePreviousUrl);
            pageBuilder.setPageNavMethod(navMethod);
            pageBuilder.setPagePremiumContent(premiumContent);

            return pageBuilder;
        }
    }
}

/*
 * Builds a personalization-content analytics event whose values are stored under "pc" keys through
 * the inherited putVal and putOptionalVal. There are two ways to create one. The static factory
 * needs three non-empty required strings and returns null when they are empty or when putVal
 * rejects one. The nested Builder collects values in fields, and build() creates a fresh instance
 * and passes each field that was set to the matching instance setter. The required keys pc1, pc9
 * and pc10 and the list key pc22 go through putVal, whose failures are caught here; every other
 * key goes through putOptionalVal.
 */
package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;
import com.evtetec.data.analytics.objects.PersonalMetadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class PersonalizationContentBuilder extends VisionBuilder {
    private final static String PERSONALIZATION_CONTENT_EVENT_NAME = "pzncon";

    public PersonalizationContentBuilder() {
        // The constructor writes the base name and the event name straight into the inherited
        // fields, so an instance made by build() has the name "pzncon" even when no name setter is
        // called.
        baseEventName = "pzncon";
        eventName = PERSONALIZATION_CONTENT_EVENT_NAME;
    }

    public static PersonalizationContentBuilder createPersonalizationContentBuilder(String pznconEvent,
                                                                                    String pznconContentId,
                                                                                    String pznconContentIdType) {
        PersonalizationContentBuilder personalizationContentBuilder = new PersonalizationContentBuilder();
        // The name is set again through the inherited setter, on top of the direct field
        // assignment the constructor already made.
        personalizationContentBuilder.setEventName(PERSONALIZATION_CONTENT_EVENT_NAME);
        // isEmpty() is called on each argument, so a null argument throws NullPointerException
        // here instead of returning null. An empty string for any one of the three sends control
        // to the else branch.
        if (!pznconEvent.isEmpty() && !pznconContentId.isEmpty() && !pznconContentIdType.isEmpty()) {
            try {
                // If a later putVal throws, values already stored by earlier calls stay on this
                // instance, but the instance is discarded by the null return.
                personalizationContentBuilder.putVal("pc1", pznconEvent);
                personalizationContentBuilder.putVal("pc9", pznconContentId);
                personalizationContentBuilder.putVal("pc10", pznconContentIdType);
            } catch (VisionException e) {
                // The names and values are matched by position in the two lists, so their order
                // must stay the same when a parameter is added.
                personalizationContentBuilder.logInvalidParameters(Arrays
                        .asList("pznconEvent", "pznconContentId", "pznconContentIdType"), Arrays.asList(pznconEvent, pznconContentId, pznconContentIdType));
                // Callers must check for null, because a rejected value does not produce an
                // exception.
                return null;
            }
        } else {
            return null;
        }
        return personalizationContentBuilder;
    }

    public void setCollectionId(String pznconCollectionId) {
        putOptionalVal("pc16", pznconCollectionId);
    }

    public void setCollectionIdType(String pznconCollectionIdType) {
        putOptionalVal("pc17", pznconCollectionIdType);
    }

    public void setPznconPersonalized(String pznconPersonalized) {
        putOptionalVal("pc2", pznconPersonalized);
    }

    public void setPznconCurated(String pznconCurated) {
        putOptionalVal("pc3", pznconCurated);
    }

    public void setPznconReason(String pznconReason) {
        putOptionalVal("pc4", pznconReason);
    }

    public void setPznconRule(String pznconRule) {
        putOptionalVal("pc5", pznconRule);
    }

    public void setPznconEdition(String pznConEdition) {
        putOptionalVal("pc6", pznConEdition);
    }

    public void setPznconSlotPosition(String pznconSlotPosition) {
        putOptionalVal("pc7", pznconSlotPosition);
    }

    public void setPznconPresentationType(String pznconPresentationType) {
        putOptionalVal("pc8", pznconPresentationType);
    }

    public void setPznconNavMethod(String pznconNavMethod) {
        putOptionalVal("pc11", pznconNavMethod);
    }

    public void setPznconClubhouse(String pznConClubhouse) {
        putOptionalVal("pc12", pznConClubhouse);
    }

    public void setPznconFeedVersion(String pznConFeedVersion) {
        putOptionalVal("pc13", pznConFeedVersion);
    }

    /**
     * The int is passed as-is, so a score of 0 is sent like any other score.
     */
    public void setPznconContentScore(int pznconContentScore) {
        putOptionalVal("pc14", pznconContentScore);
    }

    public void setPznconEntitled(String pznconEntitled) {
        putOptionalVal("pc15", pznconEntitled);
    }

    public void setPznconPersonalMetaData(boolean hasPersonalMetaData) {
        putOptionalVal("pc18", hasPersonalMetaData);
    }

    public void setPznconOriginallyPublished(Long pznconOriginallyPublished) {
        putOptionalVal("pc19", pznconOriginallyPublished);
    }

    public void setPznconLastModified(Long pznconLastModified) {
        putOptionalVal("pc20", pznconLastModified);
    }

    public void setPznconContentTitle(String pznconContentTitle) {
        putOptionalVal("pc21", pznconContentTitle);
    }

    /**
     * Unlike the other optional setters, this one uses putVal. A failure is logged under the name
     * "personalMetadataId" and not rethrown, so the caller gets no signal.
     */
    public void setPersonalMetadataIds(ArrayList<PersonalMetadata> personalMetadata) {
        try {
            putVal("pc22", personalMetadata);
        } catch (VisionException e) {
            logInvalidParameters(Collections.singletonList("personalMetadataId"), Collections
                    .singletonList(personalMetadata));
        }
    }

    public void setPremium(boolean isPremium) {
        putOptionalVal("pc23", isPremium);
    }

    /**
     * This setter and the next two write the required keys pc1, pc9 and pc10 with no emptiness
     * check. A putVal failure only prints a stack trace and is swallowed. Builder.build() uses
     * these setters instead of the factory.
     */
    public void setPznconEvent(String pznconEvent) {
        try {
            putVal("pc1", pznconEvent);
        } catch (VisionException e) {
            e.printStackTrace();
        }
    }

    public void setContentId(String contentId) {
        try {
            putVal("pc9", contentId);
        } catch (VisionException e) {
            e.printStackTrace();
        }
    }

    public void setContentIdType(String contentIdType) {
        try {
            putVal("pc10", contentIdType);
        } catch (VisionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds values until build(). The fields use reference types, so null means "never set" and
     * build() skips that key. For example, a contentScore left null is not sent, while one set to
     * 0 is sent.
     */
    public static class Builder {
        String eventName;
        String customEventName;
        String contentId;
        String contentIdType;
        String pznconContentTitle;
        String pznconEntitled;
        String pznConFeedVersion;
        String pznConClubhouse;
        String pznconNavMethod;
        String pznconPresentationType;
        String pznconSlotPosition;
        String pznConEdition;
        String pznconRule;
        String pznconReason;
        String pznconCollectionIdType;
        String pznconCollectionId;
        String pznconEvent;
        String pznconCurated;
        String pznconPersonalized;
        ArrayList<PersonalMetadata> personalMetadata;
        Long pznconLastModified;
        Long pznconOriginallyPublished;

        /**
         * Stays null until setPremium is called, so false is still passed on as an explicit value.
         */
        Boolean isPremium;
        Boolean hasPersonalMetaData;

        /**
         * Boxed so that build() can tell an unset score from a score of 0.
         */
        Integer pznconContentScore;

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCustomEventName(String customEventName) {
            this.customEventName = customEventName;
            return this;
        }

        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setContentIdType(String contentIdType) {
            this.contentIdType = contentIdType;
            return this;
        }

        public Builder setPznconContentTitle(String pznconContentTitle) {
            this.pznconContentTitle = pznconContentTitle;
            return this;
        }

        public Builder setPznconEntitled(String pznconEntitled) {
            this.pznconEntitled = pznconEntitled;
            return this;
        }

        public Builder setPznconFeedVersion(String pznConFeedVersion) {
            this.pznConFeedVersion = pznConFeedVersion;
            return this;
        }

        public Builder setPznconClubhouse(String pznConClubhouse) {
            this.pznConClubhouse = pznConClubhouse;
            return this;
        }

        public Builder setPznconNavMethod(String pznconNavMethod) {
            this.pznconNavMethod = pznconNavMethod;
            return this;
        }

        public Builder setPznconPresentationType(String pznconPresentationType) {
            this.pznconPresentationType = pznconPresentationType;
            return this;
        }

        public Builder setPznconSlotPosition(String pznconSlotPosition) {
            this.pznconSlotPosition = pznconSlotPosition;
            return this;
        }

        public Builder setPznconEdition(String pznConEdition) {
            this.pznConEdition = pznConEdition;
            return this;
        }

        public Builder setPznconRule(String pznconRule) {
            this.pznconRule = pznconRule;
            return this;
        }

        public Builder setPznconReason(String pznconReason) {
            this.pznconReason = pznconReason;
            return this;
        }

        public Builder setCollectionIdType(String pznconCollectionIdType) {
            this.pznconCollectionIdType = pznconCollectionIdType;
            return this;
        }

        public Builder setCollectionId(String pznconCollectionId) {
            this.pznconCollectionId = pznconCollectionId;
            return this;
        }

        public Builder setPznconEvent(String pznconEvent) {
            this.pznconEvent = pznconEvent;
            return this;
        }

        public Builder setPznconCurated(String pznconCurated) {
            this.pznconCurated = pznconCurated;
            return this;
        }

        public Builder setPznconPersonalized(String pznconPersonalized) {
            this.pznconPersonalized = pznconPersonalized;
            return this;
        }

        public Builder setPremium(Boolean premium) {
            isPremium = premium;
            return this;
        }

        public Builder setPznconPersonalMetaData(Boolean hasPersonalMetaData) {
            this.hasPersonalMetaData = hasPersonalMetaData;
            return this;
        }

        public Builder setPersonalMetadataIds(ArrayList<PersonalMetadata> personalMetadata) {
            this.personalMetadata = personalMetadata;
            return this;
        }

        public Builder setPznconLastModified(Long pznconLastModified) {
            this.pznconLastModified = pznconLastModified;
            return this;
        }

        public Builder setPznconOriginallyPublished(Long pznconOriginallyPublished) {
            this.pznconOriginallyPublished = pznconOriginallyPublished;
            return this;
        }

        /**
         * The int is boxed into the Integer field, so after this call build() always writes pc14,
         * even for 0.
         */
        public Builder setPznconContentScore(int pznconContentScore) {
            this.pznconContentScore = pznconContentScore;
            return this;
        }

        /**
         * Each call creates a new instance and replays every non-null field onto it. Calling
         * build() twice gives two independent events with the same values. Unlike the factory, no
         * required value is checked here, and the result is never null.
         */
        public PersonalizationContentBuilder build() {
            PersonalizationContentBuilder pznconBuilder = new PersonalizationContentBuilder();
            // The custom name wins over the event name. For example, if both "promo" and
            // "pzncon_x" are set, only setCustomName("promo") runs. If both are null, neither
            // setter runs and the instance keeps the constructor's "pzncon".
            if (customEventName != null) {
                pznconBuilder.setCustomName(customEventName);
            } else if (eventName != null) {
                pznconBuilder.setEventName(eventName);
            }
            // Goes through the instance setter, which uses putVal. A rejected id only prints a
            // stack trace, and build() still returns the instance.
            if (contentId != null) {
                pznconBuilder.setContentId(contentId);
            }
            if (contentIdType != null) {
                pznconBuilder.setContentIdType(contentIdType);
            }
            if (pznconContentTitle != null) {
                pznconBuilder.setPznconContentTitle(pznconContentTitle);
            }
            if (pznconEntitled != null) {
                pznconBuilder.setPznconEntitled(pznconEntitled);
            }
            if (pznConFeedVersion != null) {
                pznconBuilder.setPznconFeedVersion(pznConFeedVersion);
            }
            if (pznConClubhouse != null) {
                pznconBuilder.setPznconClubhouse(pznConClubhouse);
            }
            if (pznconNavMethod != null) {
                pznconBuilder.setPznconNavMethod(pznconNavMethod);
            }
            if (pznconPresentationType != null) {
                pznconBuilder.setPznconPresentationType(pznconPresentationType);
            }
            if (pznconSlotPosition != null) {
                pznconBuilder.setPznconSlotPosition(pznconSlotPosition);
            }
            if (pznConEdition != null) {
                pznconBuilder.setPznconEdition(pznConEdition);
            }
            if (pznconRule != null) {
                pznconBuilder.setPznconRule(pznconRule);
            }
            if (pznconReason != null) {
                pznconBuilder.setPznconReason(pznconReason);
            }
            if (pznconCollectionId != null) {
                pznconBuilder.setCollectionId(pznconCollectionId);
            }
            if (pznconCollectionIdType != null) {
                pznconBuilder.setCollectionIdType(pznconCollectionIdType);
            }
            // pc1 is applied after the optional values. Order does not matter here, because each
            // setter writes a separate key.
            if (pznconEvent != null) {
                pznconBuilder.setPznconEvent(pznconEvent);
            }
            if (pznconCurated != null) {
                pznconBuilder.setPznconCurated(pznconCurated);
            }
            if (pznconPersonalized != null) {
                pznconBuilder.setPznconPersonalized(pznconPersonalized);
            }
            if (isPremium != null) {
                pznconBuilder.setPremium(isPremium);
            }
            if (hasPersonalMetaData != null) {
                pznconBuilder.setPznconPersonalMetaData(hasPersonalMetaData);
            }
            // The list reference held by the Builder is what gets passed to the instance setter.
            if (personalMetadata != null) {
                pznconBuilder.setPersonalMetadataIds(personalMetadata);
            }
            if (pznconLastModified != null) {
                pznconBuilder.setPznconLastModified(pznconLastModified);
            }
            if (pznconOriginallyPublished != null) {
                pznconBuilder.setPznconOriginallyPublished(pznconOriginallyPublished);
            }
            if (pznconContentScore != null) {
                pznconBuilder.setPznconContentScore(pznconContentScore);
            }
            // The event is returned even when pc1, pc9 or pc10 were never set.
            return pznconBuilder;
        }
    }

}

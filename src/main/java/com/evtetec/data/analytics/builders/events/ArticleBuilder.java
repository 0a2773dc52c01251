package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;

import java.util.Arrays;

/**
 * ArticleBuilder is used to log articles in Vision. Using ArticleBuilder ensures that the data will be propagated correctly.
 *
 */
public class ArticleBuilder extends VisionBuilder {

    public static class Builder {
        String eventName;
        String customEventName;
        String articleName;
        String id;
        String idSource;

        /**
         * Created together with the Builder and reused, so repeated build() calls return the same
         * instance.
         */
        ArticleBuilder articleBuilder = new ArticleBuilder();

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCustomName(String customEventName) {
            this.customEventName = customEventName;
            return this;
        }

        public Builder setArticleName(String articleName) {
            this.articleName = articleName;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setIdSource(String idSource) {
            this.idSource = idSource;
            return this;
        }

        public ArticleBuilder build() {
            // A custom name wins. If neither name is set, the constructor's "article" name
            // remains. Only non-null values are written here, so unset fields leave the map
            // untouched.
            if (null != customEventName) {
                articleBuilder.setCustomName(customEventName);
            } else if (null != eventName) {
                articleBuilder.setEventName(eventName);
            }

            if (null != articleName) {
                articleBuilder.setArticleName(articleName);
            }

            if (null != id) {
                articleBuilder.setId(id);
            }

            if (null != idSource) {
                articleBuilder.setIdSource(idSource);
            }

            return articleBuilder;
        }
    }

    /**
     * Private, so instances come only from Builder or createArticleBuilder. The event name
     * defaults to "article" until a name is set.
     */
    private ArticleBuilder() {
        baseEventName = "article";
        eventName = "article";
    }

    /**
     * This method takes in event name, article id and article id source
     *
     * @param eventName
     * @param artId
     * @param artIdSource
     * @return ArticleBuilder
     */
    public static ArticleBuilder createArticleBuilder(String eventName, String artId, String artIdSource) {
        ArticleBuilder builder = new ArticleBuilder();
        // A null eventName replaces the default "article" name. Null ids are stored as empty
        // strings by putVal.
        builder.setEventName(eventName);
        try {
            builder.putVal("ar1", artId);
            builder.putVal("ar2", artIdSource);
        } catch (VisionException e) {
            builder.logInvalidParameters(Arrays.asList("id", "idSource"), Arrays.asList(artId, artIdSource));
            return null;
        }
        return builder;
    }

    /**
     * Sets the name of the article being browsed.
     *
     * @param name string
     */
    public void setArticleName(String name) {
        putOptionalVal("ar3", name);
    }

    /**
     * Sets the ID of the article being browsed.
     *
     * @param id of the article
     */
    public void setId(String id) {
        // Shares ar1 with createArticleBuilder, so whichever call runs last decides the id.
        putOptionalVal("ar1", id);
    }

    /**
     * Sets the ID source of the article being browsed.
     *
     * @param idSource of the article
     */
    public void setIdSource(String idSource) {
        putOptionalVal("ar2", idSource);
    }

}

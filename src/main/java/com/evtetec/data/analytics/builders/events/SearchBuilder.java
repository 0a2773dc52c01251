package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Use this builder to track different types of search, including simple, instant search, and type-ahead search.
 */
public class SearchBuilder extends VisionBuilder {

    public SearchBuilder() {
        baseEventName = "search_";
    }

    /**
     * Retention is SOURCE, so this annotation is gone at runtime. setSearchType accepts any
     * string, and these constants are only the intended sr2 values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {
        String SIMPLE = "simple";
        String STANDARD = "standard";
        String INSTANT = "instant";
        String TYPE_AHEAD = "type-ahead";
    }

    /**
     * Creates a search builder with the values for sr1 to sr4. Use the Builder to omit parameters.
     *
     * @param eventName             The event name. This defaults to the base name of the class but may also be overridden if the event name is
     *                              dynamic.
     * @param searchKeywordExecuted Required parameter.
     * @param searchKeywordTyped    Required parameter. Variable that captures the search query entered by the user.
     * @param searchModule          sr1
     */
    @Deprecated
    public static SearchBuilder createSearchBuilder(final String eventName,
                                                    final String searchModule,
                                                    final String searchType,
                                                    final String searchKeywordExecuted,
                                                    final String searchKeywordTyped) {
        // sr1 to sr4 all go through putVal. If any one is rejected, the four are logged together
        // and null is returned.
        SearchBuilder searchBuilder = new SearchBuilder();
        searchBuilder.setEventName(eventName);

        try {
            searchBuilder.putVal("sr1", searchModule);
            searchBuilder.putVal("sr2", searchType);
            searchBuilder.putVal("sr3", searchKeywordExecuted);
            searchBuilder.putVal("sr4", searchKeywordTyped);
        } catch (VisionException e) {
            searchBuilder.logInvalidParameters(Arrays.asList("searchModule", "searchType", "searchKeywordExecuted", "searchKeywordTyped"), Arrays.asList(searchModule, searchType, searchKeywordExecuted, searchKeywordTyped));
            return null;
        }

        return searchBuilder;
    }

    /**
     * sr1.  Optional listing variable capturing the search module that users search against. For example, users might search a specific asset, or
     * exclude specific assets from their search. For example, when a user searches Disney Movies Anywhere for Shopkins, and the search module
     * is set to Movies, sr1 value is Movies.
     *
     * @param searchModule sr1
     */
    public void setSearchModule(String searchModule) {
        putOptionalVal("sr1", searchModule);
    }

    /**
     * sr2.  Optional listing variable capturing the search method that the visitor has selected before initiating search.
     *
     * @param searchType sr2
     */
    public void setSearchType(String searchType) {
        putOptionalVal("sr2", searchType);
    }

    /**
     * sr3.  Required listing variable capturing the keyword executed through search. This may or may not be identical to the keyword you enter (
     * also known as the typed keyword). Targeting and merchandising may take place in the background. For example, if a site detects a misspelling,
     * it may reroute your search and search for the correct keyword instead. When you search for that keyword, your results display
     * based on the correct keyword, not the search term you entered upfront.<br><br>
     * <p>
     * Implementation Tip:<br>
     * In general, track search_refresh events associated with this variable. There may be other events within the search process (for example,
     * search_submitted). Refer to the listing variable search_refresh counter for more information about search_refresh.
     *
     * @param searchKeywordExecuted sr3
     */
    public void setSearchKeywordExecuted(String searchKeywordExecuted) {
        putOptionalVal("sr3", searchKeywordExecuted);
    }

    /**
     * sr4.  Required listing variable capturing the actual search keyword entered by the visitor.<br><br>
     * <p>
     * Implementation Tip:<br>
     * In general, track search_refresh events associated with this variable. There may be other events within the search process (for example,
     * search_submitted). Refer to the listing variable search_refresh counter for more information about search_refresh.
     *
     * @param searchKeywordTyped sr4
     */
    public void setSearchKeywordTyped(String searchKeywordTyped) {
        putOptionalVal("sr4", searchKeywordTyped);
    }

    /**
     * sr5.  Optional listing variable capturing the search refinements such as date, price range, filename, authors, and so on.
     *
     * @param searchRefinement sr5
     */
    public void setSearchRefinement(String searchRefinement) {
        putOptionalVal("sr5", searchRefinement);
    }

    /**
     * sr6.  Optional listing variable capturing the total number of search results.
     *
     * @param searchResultsCount sr6
     */
    public void setSearchResultsCount(int searchResultsCount) {
        putOptionalVal("sr6", searchResultsCount);
    }

    /**
     * This Builder wraps one SearchBuilder created in its constructor. build returns that same
     * instance each time and never returns null.
     */
    public static class Builder {
        private String searchModule;
        private String searchType;
        private String searchKeywordExecuted;
        private String searchKeywordTyped;
        private String searchRefinement;
        /**
         * Defaults to 0, so build always passes sr6, sending 0 when no count was given.
         */
        private int searchResultsCount;
        private String eventName;
        private String customName;
        private SearchBuilder searchBuilder;

        /**
         * eventName has no default here. Without a name or custom name, build passes null to
         * setEventName.
         */
        public Builder() {
            this.searchBuilder = new SearchBuilder();
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCustomName(String customName) {
            this.customName = customName;
            return this;
        }

        public Builder setSearchModule(String searchModule) {
            this.searchModule = searchModule;
            return this;
        }

        public Builder setSearchType(@SearchType String searchType) {
            this.searchType = searchType;
            return this;
        }

        public Builder setSearchKeywordExecuted(String searchKeywordExecuted) {
            this.searchKeywordExecuted = searchKeywordExecuted;
            return this;
        }

        public Builder setSearchKeywordTyped(String searchKeywordTyped) {
            this.searchKeywordTyped = searchKeywordTyped;
            return this;
        }

        public Builder setSearchRefinement(String searchRefinement) {
            this.searchRefinement = searchRefinement;
            return this;
        }

        public Builder setSearchResultsCount(int searchResultsCount) {
            this.searchResultsCount = searchResultsCount;
            return this;
        }

        public SearchBuilder build() {
            // required
            if (customName != null) {
                searchBuilder.setCustomName(customName);
            } else {
                searchBuilder.setEventName(eventName);
            }

            // These four use the optional setters, not putVal as in the factory. Unset fields are
            // passed as null, and the "required" values are not enforced here.
            searchBuilder.setSearchModule(searchModule);
            searchBuilder.setSearchType(searchType);
            searchBuilder.setSearchKeywordExecuted(searchKeywordExecuted);
            searchBuilder.setSearchKeywordTyped(searchKeywordTyped);

            // optional
            searchBuilder.setSearchRefinement(searchRefinement);
            searchBuilder.setSearchResultsCount(searchResultsCount);

            return searchBuilder;
        }
    }
}

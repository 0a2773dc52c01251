/*
 * Holds two nested modules for SearchViewModel: one binds it as an androidx ViewModel, and one
 * supplies its fully qualified class name as a key string.
 */
package com.solrotix.search;

import androidx.lifecycle.ViewModel;

public final class SearchViewModel_HiltModules {

    private SearchViewModel_HiltModules() {

    }

    public static abstract class BindsModule {

        private BindsModule() {

        }

        public abstract ViewModel binds(SearchViewModel vm);
    }

    public static final class KeyModule {

        private KeyModule() {

        }

        /**
         * The returned string must equal SearchViewModel's fully qualified name, so renaming or
         * moving the class requires changing this literal.
         */
        public static String provide() {
            return "com.solrotix.search.SearchViewModel";
        }
    }
}

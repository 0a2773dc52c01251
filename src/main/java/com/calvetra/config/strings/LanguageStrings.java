/*
 * Holds translations keyed by string key and then by language code, and resolves them. A lookup
 * falls back to "en" and, failing that, returns the key itself. Plain strings are read through
 * get. Plural entries are read through a Quantity builder from forQuantity, and their per-language
 * value is a map holding "one" and "other" forms. Both paths apply String.format only when format
 * arguments are given.
 */
package com.calvetra.config.strings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageStrings extends HashMap<String, Map<String, Object>> {

    /**
     * Language used when none is given or when the requested language has no entry for a key.
     */
    public static final String DEFAULT_LANGUAGE = "en";

    /**
     * Per-lookup builder for a plural string, where language and values can each be set once, in
     * either order, before getString. As an inner class it reads the translations of the
     * LanguageStrings that created it.
     */
    public class Quantity {
        private final int quantity;
        private Object[] values;
        private String language;

        private Quantity(int quantity) {
            this.quantity = quantity;
        }

        public Quantity withValues(Object... values) {
            checkValues();
            this.values = values;
            return this;
        }

        /**
         * With no values, the quantity itself becomes the only format argument, so
         * forQuantity(3).getString("apples") against a "%d apples" form gives "3 apples". An unset
         * language is passed on as null and resolved to "en".
         */
        public String getString(String key) {
            String result;

            if (values == null || values.length <= 0) {
                result = getQuantity(language, key, quantity, quantity);
            } else {
                result = getQuantity(language, key, quantity, values);
            }

            return result;
        }

        public Quantity language(String language) {
            checkLanguage(language);
            this.language = language;

            return this;
        }

        private void checkLanguage(String language) {
            if (this.language != null) {
                throw new IllegalStateException(
                        "Already set language '" + language + "' for this Quantity");
            }
        }

        private void checkValues() {
            if (values != null) {
                throw new IllegalStateException("Already set some values for this Quantity");
            }
        }
    }

    /**
     * Never returns null for a non-null key: an unknown key, or one with neither the requested nor
     * the "en" entry, comes back unchanged so callers can still show something.
     */
    public String get(String key, String language, Object... values) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null");
        }

        Map<String, Object> translations = super.get(key);

        if (translations == null) {
            return key;
        }

        if (language == null) {
            language = DEFAULT_LANGUAGE;
        }

        Object object = translations.get(language);
        if (object == null) {
            object = translations.get(DEFAULT_LANGUAGE);
            if (object == null) {
                return key;
            }
        }

        // Formatting only happens with at least one argument, so a template read without values is
        // returned exactly as stored, % signs included.
        if (values != null && values.length > 0) {
            return String.format(object.toString(), values);
        } else {
            return object.toString();
        }
    }

    /**
     * Uses the device locale's language code and passes no format arguments.
     */
    public String get(String key) {
        return get(key, Locale.getDefault().getLanguage());
    }

    private String getQuantity(String key, int quantity, Object... values) {
        return getQuantity(Locale.getDefault().getDisplayLanguage(), key, quantity, values);
    }

    private String getQuantity(String language, String key, int quantity, Object... values) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null");
        }

        Map<String, Object> translations = super.get(key);

        if (translations == null) {
            return key;
        }

        if (language == null) {
            language = DEFAULT_LANGUAGE;
        }

        Object object = translations.get(language);
        if (object == null) {
            object = translations.get(DEFAULT_LANGUAGE);
            if (object == null) {
                return key;
            }
        }

        // A non-map entry is treated as an ordinary string, so a plural lookup on a plain key
        // still resolves through get; language is already non-null at this point.
        if (!(object instanceof Map)) {
            return get(key, language, values);
        }

        // Only a quantity of exactly 1 selects "one"; 0, negatives and every other value select
        // "other", and a missing form returns the key.
        String literal = "other";
        if (quantity == 1){
            literal = "one";
        }

        String quantityTranslation;
        Object quantityObject = ((Map) object).get(literal);
        if (quantityObject == null) {
            return key;
        } else {
            quantityTranslation = quantityObject.toString();
        }

        if (values != null && values.length > 0) {
            return String.format(quantityTranslation, values);
        } else {
            return quantityTranslation;
        }
    }

    /**
     * Each call gives a fresh Quantity, so the set-once checks apply to one lookup, not to the
     * whole table.
     */
    public Quantity forQuantity(int quantity) {
        return new Quantity(quantity);
    }
}

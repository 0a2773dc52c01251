package com.calvetra.config.strings;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds overrides keyed by resource id, then by language code. Values are strings from add or
 * quantity maps from addQuantityString. Ids with no entry fall through to resources.
 */
public class OverrideStrings extends HashMap<Integer, Map<String, Object>> {

    static final int INVALID_RESOURCE_ID = 0;

    private final Context context;
    private final Resources resources;

    /**
     * These are the languages the app's own resources cover. If the current language has no
     * override but is listed here, the resource string is used instead of the English override.
     */
    private final Set<String> availableLanguages;

    public class Quantity {
        private final int quantity;
        private Object[] values;

        private Quantity(int quantity) {
            this.quantity = quantity;
        }

        /**
         * Values can be set only once, and a second call throws IllegalStateException.
         */
        public Quantity withValues(Object... values) {
            if (this.values != null) {
                throw new IllegalStateException("Already set some values for this quantity");
            }

            this.values = values;
            return this;
        }

        public String getString(int resId) {
            String result;

            if (values == null || values.length <= 0) {
                // With no values, the quantity is the only format argument. For example, 3 with
                // "%d apples" gives "3 apples".
                result = getQuantityString(resId, quantity, quantity);
            } else {
                result = getQuantityString(resId, quantity, values);
            }

            return result;
        }
    }

    /**
     * Duplicate codes collapse into one entry of the set.
     */
    public OverrideStrings(Context context, Resources resources, String... languageCodes) {
        this(context, resources, new HashSet<>(Arrays.asList(languageCodes)));
    }

    public OverrideStrings(Context context, Resources resources, Set<String> languageCodes) {
        this.context = context;
        this.resources = resources;
        // The set is kept by reference, so later changes to it change the fallback rule.
        this.availableLanguages = languageCodes;
    }

    public static int getTextResId(Context context, AttributeSet attrs) {
        return getResId(context, attrs, android.R.attr.text);
    }

    public static int getHintResId(Context context, AttributeSet attrs) {
        return getResId(context, attrs, android.R.attr.hint);
    }

    private static int getResId(Context context, AttributeSet attrs, @AttrRes int attribute) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attribute});
        try {
            // Index 0 is the single attribute requested. Returns -1 when the attribute is absent
            // or is not a resource reference.
            return array.getResourceId(INVALID_RESOURCE_ID, -1);
        } finally {
            array.recycle();
        }
    }

    /**
     * Get a @String based on the name it is identified with.
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * strings.add(R.string.string_sample, "en", "Sample String");
     * strings.getString("string_sample");    // Sample String
     *
     * @param name The name in the strings resources file to look for.
     * @return The override string or the string value from R.string
     */
    public String getString(String name) {
        // getIdentifier returns 0 for a name that matches no string resource.
        int resId = resources.getIdentifier(name, "string", context.getPackageName());
        return getString(resId);
    }

    /**
     * Get a @String based on @StringRes (int).
     *
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * strings.add(R.string.string_sample, "en", "Sample String");
     * strings.getString(R.string.string_sample);  // Sample String
     *
     * @param stringRes The value from the R.strings file to look for.
     * @return The override string or the string value from R.string
     */
    public String getString(@StringRes int stringRes) {
        Map<String, Object> translations = super.get(stringRes);
        if (translations == null) {
            return resources.getString(stringRes);
        }

        // For example, with languages {"en", "fr"} and only an "en" override, locale "fr" gets the
        // resource string while locale "de" gets the English override.
        String language = Locale.getDefault().getLanguage();

        Object object = translations.get(language);
        if (object == null
                && !availableLanguages.contains(language)) {
            object = translations.get("en");
        }

        if (object == null) {
            return resources.getString(stringRes);
        }

        return object.toString();
    }

    /**
     * Get a @String based on @StringRes (int) and apply its formatting
     * based on the input arguments.
     *
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * strings.getStringWithFormat(R.string.string_sample, null);   // Sample String
     * strings.getStringWithFormat(R.string.string_format, "Format"); // Format String
     *
     * @param stringRes The value from the R.strings file to look for.
     * @param args The values to apply to the formatting of the string.
     * @return The formatted string from R.strings or null
     */
    public String getStringWithFormat(@StringRes int stringRes, Object... args) {
        String stringResult = getString(stringRes);

        if (stringResult == null) {
            return null;
        }

        return String.format(stringResult, args);
    }

    /**
     * Get a @String based on the name it is identified with and apply its formatting
     * based on the input arguments.
     *
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * strings.getStringWithFormat("checkout", null); // Checkout.
     * strings.getStringWithFormat("checkout_for", "$100"); // Checkout for $100.
     *
     * @param stringName The name in the strings resources file to look for.
     * @param args The values to apply to the formatting of the string.
     * @return The formatted string from R.strings
     */
    public String getStringWithFormat(String stringName, Object... args) {
        String stringResult = getString(stringName);

        if (stringResult == null) {
            return null;
        }

        return String.format(stringResult, args);
    }

    /**
     * Get a @String override that would have been set, or null might be returned.
     *
     * @param stringRes The value from the R.strings file to look for.
     * @return The string value from the provided overrides or null
     */
    public String getStringOverride(@StringRes int stringRes) {
        // Follows the same lookup as getString(int), but returns null instead of reading
        // resources. This lets callers leave existing text untouched.
        Map<String, Object> translations = super.get(stringRes);
        if (translations == null) {
            return null;
        }

        String language = Locale.getDefault().getLanguage();

        Object object = translations.get(language);
        if (object == null
                && !availableLanguages.contains(language)) {
            object = translations.get("en");
        }

        return object == null ? null : object.toString();
    }

    /**
     * Add a String based on the specified language.
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * strings.add(R.string.string_sample, "en", "Sample String.");
     * strings.add(R.string.string_sample, "fr", "Exemple de chaîne.");
     * strings.add(R.string.string_sample, "es", "Cadena de muestras.");
     *
     * @param name The name in the strings resources file.
     * @param language The language to add the value for.
     * @param value The value of the string.
     */
    public void add(@StringRes int name, String language, String value) {
        // Creates the per-language map for this id the first time it is used.
        Map<String, Object> preexistingValues = super.get(name);

        if (preexistingValues == null) {
            preexistingValues = new HashMap<>();
            put(name, preexistingValues);
        }

        // A later call with the same id and language replaces the earlier value.
        preexistingValues.put(language, value);
    }

    /**
     * Add a Quantity String based on the specified language.
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * Map<String, String> values = new HashMap<>();
     * values.put("one", "%d apple");
     * values.put("other", "%d apples");
     * strings.addQuantityString(R.plurals.apple_number, "en", values);
     *
     * @param pluralId The plurals id that will later be fetched
     * @param language The language to add the value for.
     * @param translations The translations for the quantity string. For English, this is
     *                     expected to contain the following keys: one and other.
     */
    public void addQuantityString(
            @PluralsRes int pluralId, String language, Map<String, String> translations) {
        // Creates the per-language map for this id the first time it is used.
        Map<String, Object> preexistingValues = super.get(pluralId);

        if (preexistingValues == null) {
            preexistingValues = new HashMap<>();
            put(pluralId, preexistingValues);
        }

        // Shares the per-id map with add, so a plural id should only be given maps here.
        // getQuantityString treats a non-map entry like a missing one.
        preexistingValues.put(language, translations);
    }

    /**
     * Adds many @Strings to the map by their language.
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en", "fr", "es");
     * LanguageStrings multilingualStrings = new LanguageStrings();
     * HashMap<String, Object> map1 = new HashMap<String, Object>();
     * map1.put("en", "Sample String."); map1.put("fr", "Exemple de chaîne."); map1.put("es", "Cadena de muestras.");
     * multilingualStrings.put("string_sample", map1);
     * strings.add(multilingualStrings); // To fill the data.
     *
     * @param languageStrings The multilingual strings you would like to add.
     */
    public void add(LanguageStrings languageStrings) {
        // Names with no matching string resource are skipped silently, because the boolean from
        // addIndividualLanguageString is ignored here.
        for (Entry<String, Map<String, Object>> item : languageStrings.entrySet()) {
            addIndividualLanguageString(item);
        }
    }

    /**
     * Sets the @String to a @TextView
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * strings.add(R.string.string_sample, "en", "Sample String.");
     * setText(mTextView, R.string.string_sample); // Will set the text to "Sample String".
     *
     * @param textView The text view to set the string to.
     * @param stringRes The value from the R.strings file to look for.
     */
    public void setText(TextView textView, @StringRes int stringRes) {
        String string = getString(stringRes);

        if (string != null) {
            textView.setText(string);
        }
    }

    /**
     * Sets the @String hint to a @TextView
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * strings.add(R.string.string_sample, "en", "Sample String.");
     * setHint(mTextView, R.string.string_sample); // Will set the hint to "Sample String".
     *
     * @param textView The text view to set the string hint to.
     * @param stringRes The value from the R.strings file to look for.
     */
    public void setHint(TextView textView, @StringRes int stringRes) {
        String string = getString(stringRes);

        if (string != null) {
            textView.setHint(string);
        }
    }

    /**
     * Sets the @String to a @TextView if a string override was provided.
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * strings.add(R.string.string_sample, "en", "Sample String.");
     * setTextOverrideIfAvailable(mTextView, R.string.string_sample); // Will set the text to "Sample String".
     *
     * @param textView The text view to set the string to.
     * @param stringRes The value from the R.strings or the override to look for.
     */
    public void setTextOverrideIfAvailable(TextView textView, @StringRes int stringRes) {
        String string = getStringOverride(stringRes);

        if (string != null) {
            textView.setText(string);
        }
    }

    /**
     * Sets the @String hint to a @TextView if a string override was provided.
     * <p>
     * Ex. OverrideStrings strings = new OverrideStrings(context, resources, "en");
     * strings.add(R.string.string_sample, "en", "Sample String.");
     * setHintOverrideIfAvailable(mTextView, R.string.string_sample); // Will set the hint to "Sample String"
     *
     * @param textView The text view to set the string hint to.
     * @param stringRes The value from the R.strings or the override to look for.
     */
    public void setHintOverrideIfAvailable(TextView textView, @StringRes int stringRes) {
        String string = getStringOverride(stringRes);

        if (string != null) {
            textView.setHint(string);
        }
    }

    /**
     * With no overrides for this id, the platform's plural rules in resources choose the form.
     */
    private String getQuantityString(@PluralsRes int pluralsRes, int quantity, Object... values) {
        Map<String, Object> translations = super.get(pluralsRes);
        if (translations == null) {
            return resources.getQuantityString(pluralsRes, quantity, values);
        }

        String language = Locale.getDefault().getLanguage();

        Object object = translations.get(language);
        String quantityTranslation = null;
        // Only falls back to the English override when the current language is not provided
        if (object == null || !(object instanceof Map)) {
            if (!availableLanguages.contains(language)) {
                quantityTranslation = getQuantityStringDefault(pluralsRes, quantity, values);
            }
        } else {
            String literal = quantity == 1 ? "one" : "other";
            quantityTranslation = ((Map) object).get(literal).toString();
            if (values != null) {
                quantityTranslation = String.format(quantityTranslation, values);
            }
        }

        if (quantityTranslation == null) {
            return resources.getQuantityString(pluralsRes, quantity, values);
        } else {
            return quantityTranslation;
        }
    }

    /**
     * Called only after an override map for pluralsRes is known to exist. Returns null when the
     * English entry is not a quantity map, so the caller falls back to resources.
     */
    private String getQuantityStringDefault(
            @PluralsRes int pluralsRes, int quantity, Object... values) {
        Object object = super.get(pluralsRes).get("en");
        if (object instanceof Map) {
            // Only exactly 1 picks "one". For example, 0 with "other" = "%d apples" gives "0
            // apples".
            String literal = quantity == 1 ? "one" : "other";
            String quantityTranslation = ((Map) object).get(literal).toString();
            if (values != null) {
                quantityTranslation = String.format(quantityTranslation, values);
            }
            return quantityTranslation;
        }

        return null;
    }

    public Quantity forQuantity(int quantity) {
        return new Quantity(quantity);
    }

    /**
     * Resolves the entry's name to a string resource id and adds each language's value as text
     * through toString. Returns whether the name matched a resource.
     */
    boolean addIndividualLanguageString(Entry<String, Map<String, Object>> item) {
        int resId = resources.getIdentifier(
                item.getKey(), "string", context.getPackageName());

        if (resId != INVALID_RESOURCE_ID) {
            for(Entry<String, Object> entry : item.getValue().entrySet()) {
                add(resId, entry.getKey(), entry.getValue().toString());
            }

            return true;
        }

        return false;
    }

    Resources getResources() {
        return resources;
    }

    Context getContext() {
        return context;
    }

    Set<String> getAvailableLanguages() {
        return availableLanguages;
    }
}

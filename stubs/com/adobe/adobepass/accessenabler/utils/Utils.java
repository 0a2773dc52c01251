// Stand-in for the TV-provider (pay-TV) authorisation SDK, not served here. Not the real library:
// a plain stand-in with no provider back end, so nobody is ever authenticated or authorised.
package com.adobe.adobepass.accessenabler.utils;

import java.util.List;

public final class Utils {
    private Utils() {
    }

    /** The strings joined with the separator; null or empty gives "". */
    public static String joinStrings(List<String> strings, String separator) {
        if (strings == null || strings.isEmpty()) {
            return "";
        }
        return String.join(separator, strings);
    }
}

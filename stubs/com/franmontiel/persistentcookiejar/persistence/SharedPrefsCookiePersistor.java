// Stand-in for com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
// (PersistentCookieJar library, not served here). Not the real library.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Keeps cookies in a SharedPreferences file, one entry per cookie in Set-Cookie form. */
public class SharedPrefsCookiePersistor {
    private static final String PREFS_NAME = "CookiePersistence";
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String k = entry.getKey();
            Object v = entry.getValue();
            int schemeEnd = k.indexOf("://");
            if (!(v instanceof String) || schemeEnd < 0) {
                continue;
            }
            String rest = k.substring(schemeEnd + 3);
            int slash = rest.indexOf('/');
            String host = slash < 0 ? rest : rest.substring(0, slash);
            HttpUrl url = HttpUrl.parse(k.substring(0, schemeEnd) + "://" + host + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, (String) v);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // Each cookie is stored as its Set-Cookie text, which loadAll reads back through
            // Cookie.parse. The library instead stores an encoded serialized copy of each cookie
            // under the same key.
            editor.putString(key(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}

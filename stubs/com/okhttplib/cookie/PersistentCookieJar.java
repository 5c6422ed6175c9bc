/*
 * Stand-in for com.okhttplib (not served): an okhttp3 CookieJar over a cache and a persistor.
 */
package com.okhttplib.cookie;

import com.okhttplib.cookie.cache.SetCookieCache;
import com.okhttplib.cookie.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> valid = new ArrayList<>();
        for (Cookie cookie : cache.all()) {
            // Expired cookies are only skipped here, staying in the cache and in
            // SharedPreferences; the library's jar removes them from both.
            if (cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        return valid;
    }
}

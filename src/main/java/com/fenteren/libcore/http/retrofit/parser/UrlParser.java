package com.fenteren.libcore.http.retrofit.parser;

import okhttp3.HttpUrl;

/**
 * Strategy for building the url actually sent from a global domain and the url of the current
 * request.
 */
public interface UrlParser {
    /**
     * Merge original url to new url
     *
     * @param domain The global domain.
     * @param url    The url from current request.
     * @return The real url.
     */
    HttpUrl parseUrl(HttpUrl domain, HttpUrl url);
}

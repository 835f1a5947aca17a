/*
 * Builds API URLs as base/language/list or base/language/details, optionally followed by a
 * repeated paths query.
 */
package com.dallatix.virtuallyyours.cms

import android.net.Uri

class ApiEndpoint(val apiBaseUrl:String) {
    fun getPathListUrl(language: String): String {
        return getPathUrl(language, "list")
    }
    fun getPathFullUrl(language: String): String {
        return getPathUrl(language, "details")
    }

    /**
     * For uuids [a, b] the suffix is ?paths=a&paths=b, and an empty list yields ?paths= alone;
     * appending it as an encoded path keeps ? and & unescaped.
     */
    fun getPathFullUrl(language: String, uuidsForLanguage: List<String>):String {
        val apiDetailsSuffix = uuidsForLanguage.joinToString(
            prefix = "?paths=",
            separator = "&paths="
        )
        return Uri.Builder()
            .encodedPath(getPathFullUrl(language))
            .appendEncodedPath(apiDetailsSuffix)
            .build()
            .toString()
    }

    private fun getPathUrl(language: String, type: String):String {
        return Uri.Builder()
            .encodedPath(apiBaseUrl)
            .appendPath(language)
            .appendPath(type)
            .build()
            .toString()
    }
}

package com.dallatix.utilities

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    /**
     * A context whose resources are those of the given language, e.g. "it" or "en".
     */
    fun wrap(context: Context, languageCode: String): Context {
        // The configuration is copied, so the given context's own configuration is left unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(languageCode))
        return context.createConfigurationContext(configuration)
    }
}

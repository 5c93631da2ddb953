/*
 * Switches the app's resources to English or simplified Chinese (the two languages of the
 * "language" setting).
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Both constants are the locales of the language setting; pass one of them to updateLocale.
 */
public class LanguageUtils {

    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;
    public static final Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;

    /**
     * Applies the locale to the given context's resources first and then to the application's.
     * Without the second step, code that reads strings through the application context would keep
     * the old language.
     */
    public static void updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Also changes the process-wide default locale, which Locale-dependent formatting such as
        // String.format uses.
        Locale.setDefault(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        Resources appResources = context.getApplicationContext().getResources();
        // When the context is the application itself, both resources are the same object, so the
        // second update is skipped.
        if (appResources != resources) {
            appResources.updateConfiguration(config, appResources.getDisplayMetrics());
        }
    }
}

/*
 * Checks a two-byte code against the JDK's list of ISO language codes and wraps a match in a
 * Locale, whose English display name getName returns.
 */
package com.syvivia.mobile;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A card's preferred language, read from its ISO 639-1 code ("en", "es", ...).
 */
public class EMVLanguage {
    private final Locale locale;

    private EMVLanguage(Locale locale) {
        this.locale = locale;
    }

    /** The language of a two-letter ASCII code, or null when the code is not a known language. */
    public static EMVLanguage GetLanguage(byte[] code) {
        if (code == null || code.length != 2) {
            return null;
        }
        // Lowercased first, so "ES" and "es" both match; non-ASCII bytes decode to a replacement
        // character and then never match.
        String text = new String(code, StandardCharsets.US_ASCII).toLowerCase(Locale.ROOT);
        for (String language : Locale.getISOLanguages()) {
            if (language.equals(text)) {
                return new EMVLanguage(new Locale(text));
            }
        }
        return null;
    }

    /** The language's name in English, e.g. "Spanish" for "es". */
    public String getName() {
        return locale.getDisplayLanguage(Locale.ENGLISH);
    }
}

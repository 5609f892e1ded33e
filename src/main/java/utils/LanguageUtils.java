/*
 * Only the language code of the default locale is compared, so any Arabic region counts.
 */
package utils;

import java.util.Locale;

/**
 * The language that the app shows.
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /** Whether the app shows Arabic (written right to left). */
    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}

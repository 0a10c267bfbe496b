/*
 * Checks the default locale's language code against one language per method: "fil", "in" and "vi".
 * Each method reads Locale.getDefault().getLanguage(), lowercases it, logs it and compares it
 * exactly. Only the language part is compared, so a regional locale such as vi_VN still matches,
 * while any other language returns false. Because the locale is read on every call, a change of
 * default locale is seen by the next call.
 */
package app.navigation;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Locale;

import logging.Logger2;

public class LanguageHelper {

    public static final boolean isFilipino() {
        TraceWeaver.i(114946);
        String language = Locale.getDefault().getLanguage().toLowerCase();
        Logger2.debug("LanguageHelper", "current language-------------->" + language);
        boolean isFil = !TextUtils.isEmpty(language) && "fil".equals(language);
        TraceWeaver.o(114946);
        return isFil;
    }

    public static final boolean isIndonesian() {
        TraceWeaver.i(114958);
        String language = Locale.getDefault().getLanguage().toLowerCase();
        Logger2.debug("LanguageHelper", "current language-------------->" + language);
        boolean isIn = !TextUtils.isEmpty(language) && "in".equals(language);
        TraceWeaver.o(114958);
        return isIn;
    }

    /**
     * 越南语
     */
    public static final boolean isVietnamese() {
        TraceWeaver.i(114952);
        String language = Locale.getDefault().getLanguage().toLowerCase();
        Logger2.debug("LanguageHelper", "current language-------------->" + language);
        boolean isVi = !TextUtils.isEmpty(language) && "vi".equals(language);
        TraceWeaver.o(114952);
        return isVi;
    }

}

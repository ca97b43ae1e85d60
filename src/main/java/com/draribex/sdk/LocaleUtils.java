package com.draribex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The app language, chosen in the app and kept in the default preferences: index 0 English,
 * 1 Chinese (the order of LocaleDef.SUPPORTED_LOCALES). Until one is chosen it follows the device.
 */
public final class LocaleUtils {
    private static final String KEY_LANGUAGE = "app.language.index";
    private static final String KEY_RESET_PENDING = "app.language.reset.pending";

    public static final class LocaleDef {
        public static final String[] SUPPORTED_LOCALES = {"en", "zh"};

        private LocaleDef() {
        }
    }

    private LocaleUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getLanguageIndex(Context context) {
        int deviceIndex = Locale.getDefault().getLanguage().equals(LocaleDef.SUPPORTED_LOCALES[1]) ? 1 : 0;
        int index = prefs(context).getInt(KEY_LANGUAGE, deviceIndex);
        return index >= 0 && index < LocaleDef.SUPPORTED_LOCALES.length ? index : 0;
    }

    /**
     * Language code of requests: "eng" or "chi".
     */
    public static String getLanguageCode(Context context) {
        return getLanguageIndex(context) == 0 ? "eng" : "chi";
    }

    /**
     * Locale code of the app language: "en" or "zh".
     */
    public static String getLocaleCode(Context context) {
        return LocaleDef.SUPPORTED_LOCALES[getLanguageIndex(context)];
    }

    private static Locale getLocale(Context context) {
        return getLanguageIndex(context) == 0 ? Locale.ENGLISH : new Locale("zh", "HK");
    }

    /**
     * Stores the language; true when it changed.
     */
    public static boolean setLanguage(Application application, int index) {
        if (index < 0 || index >= LocaleDef.SUPPORTED_LOCALES.length || index == getLanguageIndex(application)) {
            return false;
        }
        prefs(application).edit().putInt(KEY_LANGUAGE, index).apply();
        updateLocale(application);
        return true;
    }

    public static boolean isResetPending(Context context) {
        return prefs(context).getBoolean(KEY_RESET_PENDING, false);
    }

    public static void setResetPending(Context context, boolean pending) {
        prefs(context).edit().putBoolean(KEY_RESET_PENDING, pending).apply();
    }

    public static void initLocale(Application application) {
        updateLocale(application);
    }

    /**
     * Applies the app language to the application's resources.
     */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Application application) {
        Resources resources = application.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(getLocale(application));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A context showing the app language, for attachBaseContext.
     */
    public static Context applyLocale(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(context));
        return context.createConfigurationContext(configuration);
    }

    public static NumberFormat getNumberFormat() {
        return NumberFormat.getNumberInstance(Locale.getDefault());
    }
}

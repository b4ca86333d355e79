package pl.renrevan.visomobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Access to the stored settings. They live in the default SharedPreferences, the store the
 * settings screen (PreferenceFragmentCompat) writes. The saved session GUID lives apart from the
 * settings, in its own file.
 */
public class UtilsApplicationHelper {

    private static final String GUID_PREFERENCES = "sessionGuidPreferences";

    /**
     * @return the stored text, "" when the key holds none
     */
    public static String getPref(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, "");
    }

    /**
     * @return the stored flag, false when the key holds none
     */
    public static boolean getBoolPref(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, false);
    }

    public static void putPref(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(key, value).apply();
    }

    /**
     * @return the stored GUID, "" when the key holds none
     */
    public static String getGuidPref(String key, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(GUID_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Written at once (commit), as ApplicationInBackgroundService ends the process shortly after.
     * A null value removes the key.
     */
    public static void putGuidPref(String key, String value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(GUID_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).commit();
    }
}

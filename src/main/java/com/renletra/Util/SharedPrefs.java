package com.renletra.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    /**
     * Every key shares this one private file, so keys must differ across the whole app.
     */
    private static final String MyPREFERENCES = "orthodoxfacts";

    /** The stored value, or an empty string when nothing is stored under the key. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value can be read back at once.
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }
}

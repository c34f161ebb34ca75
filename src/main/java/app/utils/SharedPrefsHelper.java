/*
 * Writes single typed values into the app's default private SharedPreferences file. It reaches
 * that file through the Context held by AppContextHolder.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public  final class  SharedPrefsHelper {

    /**
     * Returns null until AppContextHolder.appContext is set. The file is named after the package,
     * and mode 0 is private.
     */
    public static final SharedPreferences getPreferences() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return null;
        } else {
            return context.getSharedPreferences(context.getPackageName(), 0);
        }
    }

    public static final Boolean putPreference(String keyName, Object value) {
        Intrinsics.checkNotNullParameter(keyName, "keyName");
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences preferences = getPreferences();
        // With no context the editor is null, so nothing is written. The type check below still
        // runs.
        SharedPreferences.Editor editor = preferences != null ? preferences.edit() : null;
        if (value instanceof Integer) {
            if (editor != null) {
                editor.putInt(keyName, (Integer) value);
            }
        } else if (value instanceof Boolean) {
            if (editor != null) {
                editor.putBoolean(keyName, (Boolean) value);
            }
        } else if (value instanceof Float) {
            if (editor != null) {
                editor.putFloat(keyName, (Float) value);
            }
        } else if (value instanceof String) {
            if (editor != null) {
                editor.putString(keyName, (String) value);
            }
        } else {
            // Only Integer, Boolean, Float, String and Long are accepted. Any other type throws,
            // even when there is no editor.
            if (!(value instanceof Long)) {
                throw new IllegalArgumentException("SharedPreferences can,t be save this type");
            }

            if (editor != null) {
                editor.putLong(keyName, (Long) value);
            }
        }

        // commit writes synchronously and reports success. The result is null when no preferences
        // were available.
        return editor != null ? editor.commit() : null;
    }
}

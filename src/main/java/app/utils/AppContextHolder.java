/*
 * Holds one process-wide Context for other helpers; it is null until assigned.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("StaticFieldLeak")
public final class AppContextHolder {

    public static Context appContext = null;
}

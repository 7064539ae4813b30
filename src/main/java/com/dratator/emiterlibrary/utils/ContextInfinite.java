/*
 * Keeps a weak reference to the application context, set by init, so static code can reach it.
 * getAppContext returns null before init or after collection.
 */
package com.dratator.emiterlibrary.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextInfinite {

    public static WeakReference<Context> appContextRef;

    public static void init(Context context) {
        appContextRef = new WeakReference<>(context.getApplicationContext());
    }

    public static Context getAppContext() {
        if (appContextRef != null) {
            return appContextRef.get();
        }
        return null;
    }

}

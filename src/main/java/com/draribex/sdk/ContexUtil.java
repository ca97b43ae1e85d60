package com.draribex.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity that currently shows a result screen, without keeping it alive.
 */
public final class ContexUtil {
    private static WeakReference<Activity> attached = new WeakReference<>(null);

    private ContexUtil() {
    }

    public static void attach(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    public static void detach(Activity activity) {
        if (attached.get() == activity) {
            attached = new WeakReference<>(null);
        }
    }
}

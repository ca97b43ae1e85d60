// Stand-in of Realm (io.realm): the real library needs native code that cannot load on a plain JVM.
// Only the members this project calls. Nothing in the project stores objects in Realm, so this keeps
// just the default configuration in memory.
package io.realm;

import android.content.Context;

public final class Realm {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        defaultConfiguration = configuration;
    }
}

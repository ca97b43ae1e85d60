package com.velriren.gdnet;

import android.content.res.Configuration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.client.CinemaServer;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class Appliance extends BaseApplication {

    /**
     * Called on each use, with getInstance() as the context, so it needs onCreate to have set the
     * instance first. The system properties cinema.api.url and cinema.web.url point it at another
     * server.
     */
    public static CinemaServer getCinemaServer() {
        return CinemaServer.getInstance(
                getInstance(),
                System.getProperty("cinema.api.url", "https://api.moviehall.example"),
                System.getProperty("cinema.web.url", "https://www.moviehall.example/webview/"),
                null);
    }

    private static Appliance instance;

    public static Appliance getInstance() {
        return instance;
    }

    private void applyLocale() {
        LocaleUtils.updateLocale(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLocale();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Must call before any realm operations
        Realm.init(this);

        LocaleUtils.initLocale(this);

        // RealmConfiguration lets you determine some behaviours of the Realm
        realmConfiguration = new RealmConfiguration.Builder()
                .name("one")
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm.setDefaultConfiguration(realmConfiguration);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

    }
    /**
     * Set in onCreate; read from other threads, so it is volatile.
     */
    public static volatile RealmConfiguration realmConfiguration;

}

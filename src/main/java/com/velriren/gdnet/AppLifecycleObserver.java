/*
 * Watches process-wide start and stop events to renew the user's session token and to send member
 * details to Firebase Analytics. ON_STOP only records that the app went to the background.
 * ON_START fetches the session from Appliance.getCinemaServer() and renews an expired token by
 * guest or stored login. Only after an earlier stop does it set analytics user properties from the
 * default shared preferences. The preference helpers read through the session's context, so they
 * need onEnterForeground to have set userSession first.
 */
package com.velriren.gdnet;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppLifecycleObserver implements LifecycleObserver {
    public static final String TAG = AppLifecycleObserver.class.getCanonicalName();

    /**
     * Starts false and is only ever set true, on stop, so the first start after launch skips the
     * analytics block.
     */
    private boolean inBackground = false;
    /**
     * Null until the first start, then replaced on every start; the preference helpers below
     * dereference it.
     */
    protected UserSessionAPI userSession;

    protected String getStringPreference(String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(userSession.getContext());
        String value = settings.getString(key, "none");

        // A missing key and a stored empty string both come back as "none", so callers never see
        // an empty value.
        if (value.equalsIgnoreCase("")) return "none";
        else return value;
    }

    protected int getIntPreference(String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(userSession.getContext());
        // Returns 0 when the key is absent.
        return settings.getInt(key, 0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        inBackground = true;
        Log.d(TAG, "onEnterBackground");
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        Log.d(TAG, "onEnterForeground");

        userSession = Appliance.getCinemaServer().getUserSessionApi();

        //check if token is expired
        if(userSession != null && userSession.isTokenExpired()){

            //convert to anonymous account
            if(userSession.isGuest()) {
                // Success and failure are only logged; nothing here waits on or reacts to the
                // outcome of the renewal.
                userSession.loginAsGuest(new ObjectCallback<memberLogin>() {
                    @Override
                    public void onError(Throwable throwable, int errorCode) {
                        Log.d(TAG, throwable.getMessage() + "initGuest onError");

                    }

                    @Override
                    public void onSuccess(memberLogin data) {
                        Log.d(TAG, "initGuest onSuccess");
                    }
                });

            }else{
                //fetch member token
                userSession.autoLogin(new ObjectCallback<memberLogin>() {
                    @Override
                    public void onError(Throwable throwable, int errorCode) {
                        Log.d(TAG, "initStoredLogin onError");

                    }

                    @Override
                    public void onSuccess(memberLogin data) {
                        Log.d(TAG, "initStoredLogin onSuccess");
                    }
                });

            }

        }


        // Analytics
        if(inBackground) {
            // When the preferences are absent, plan is sent as "none" and tokens as "0".
            if(userSession != null && userSession.isLoggedIn()) {
                FirebaseAnalytics.getInstance(userSession.getContext()).setUserProperty("plan", getStringPreference("user.member.plantype"));
                FirebaseAnalytics.getInstance(userSession.getContext()).setUserProperty("tokens", Integer.toString(getIntPreference("user.member.score")));
                Date date = Calendar.getInstance().getTime();
                // The grace date carries a time of day while the plan expiry is a date only, so
                // each needs its own pattern; both parse in the device's default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                try{
                    // A missing date preference reads as "none", which fails to parse and jumps to
                    // the catch, so grace_period is left unset on that start.
                    Date graceDate =  dateFormat.parse(getStringPreference("user.member.grace.date"));
                    Date planExpiryDt =  dateFormat2.parse(getStringPreference("user.member.plan.exp"));
                    // If the plan expires after now, grace_period is FALSE; if it has expired but
                    // the grace date is still ahead, it is TRUE; any other case, such as both
                    // dates past, leaves the property as it was.
                    if(graceDate == null || planExpiryDt == null){
                        FirebaseAnalytics.getInstance(userSession.getContext()).setUserProperty("grace_period", "FALSE");
                    } else if(planExpiryDt.after(date)){
                        FirebaseAnalytics.getInstance(userSession.getContext()).setUserProperty("grace_period", "FALSE");
                    } else if(planExpiryDt.before(date) && graceDate.after(date)){
                        FirebaseAnalytics.getInstance(userSession.getContext()).setUserProperty("grace_period", "TRUE");
                    }
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}

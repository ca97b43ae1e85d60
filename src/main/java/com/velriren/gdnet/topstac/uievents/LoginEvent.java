package com.velriren.gdnet.topstac.uievents;

import android.content.Intent;

import com.hwangjr.rxbus.Bus;

/**
 * Carries an activity result (result code, request code, Intent) over its own shared bus.
 */
public class LoginEvent {

    private static Bus bus;

    private int resultCode;
    private Intent data;
    private int requestCode;

    /**
     * Uses the static bus field directly, so getBus() must have been called before the first post.
     */
    public static void post(int resultCode, int requestCode, Intent data){
        LoginEvent ev = new LoginEvent();
        ev.resultCode = resultCode;
        ev.requestCode = requestCode;
        ev.data = data;
        bus.post(ev);
    }

    /**
     * The bus is created lazily once; synchronized so concurrent first calls share the same
     * instance.
     */
    public static synchronized Bus getBus() {
        if (bus == null) {
            bus = new Bus();
        }

        return bus;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Intent getData() {
        return data;
    }
}

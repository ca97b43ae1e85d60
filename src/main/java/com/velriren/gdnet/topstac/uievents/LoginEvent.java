/*
 * Carries an activity result (request code, result code, intent) across a single lazily created
 * event bus shared by every poster and subscriber.
 */
package com.velriren.gdnet.topstac.uievents;

import android.content.Intent;

import com.hwangjr.rxbus.Bus;

public class LoginEvent {

    /**
     * Static, so every LoginEvent goes through one bus for the whole process.
     */
    private static Bus bus;

    private int resultCode;
    private Intent data;
    private int requestCode;

    /**
     * Takes its arguments in the order of onActivityResult; the bus is created on first use.
     */
    public static void post(int requestCode, int resultCode, Intent data){
        LoginEvent ev = new LoginEvent();
        ev.resultCode = resultCode;
        ev.requestCode = requestCode;
        ev.data = data;
        getBus().post(ev);
    }

    /**
     * Synchronized, so two threads calling this first at the same time still get the same bus.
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

/*
 * Payment step result posted on a shared event bus, with a status (0 success, -1 failure, 1
 * pending) and an optional Bundle of extras.
 */
package com.velriren.gdnet.topstac.uievents;

import android.os.Bundle;
import android.util.Log;

import com.hwangjr.rxbus.Bus;

public class PaymentEvent {

    private static Bus bus;
    /**
     * Set only by the post methods just before posting; getStatus and getResultCode both return
     * it.
     */
    public int status = 0;
    /**
     * Starts at -1, which isRedirect treats as not a redirect.
     */
    private int code = -1;
    private Bundle extras;

    private PaymentEvent setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public static synchronized Bus getBus() {
        if (bus == null) {
            bus = new Bus();
        }

        return bus;
    }

    public static PaymentEvent create(Bundle extras) {
        return new PaymentEvent().setExtras(extras);
    }

    public int getCode() {
        return code;
    }

    public boolean isRedirect(PaymentEvent payload) {
        // Bounds are exclusive: 302 gives true, while 300 and 400 give false.
        return (payload.getCode() > 300 && payload.getCode() < 400);
    }

    public int getStatus() {
        return status;
    }

    public Bundle getExtras() {
        // A missing Bundle is replaced by an empty one and kept, so callers never get null and
        // later calls return the same object.
        if (this.extras == null) {
            extras = new Bundle();
        }
        // Logs the Bundle's contents at debug level under tag "bunchk" on every call, including
        // calls through getBundle.
        Log.d("bunchk", extras.toString());

        return this.extras;
    }

    public void postSuccess() {
        this.status = 0;
        // Posts on the static bus field directly; that field is created only by getBus().
        bus.post(this);
    }

    public void postFailure() {
        this.status = -1;
        bus.post(this);
    }

    public void postPending()
    {
        this.status = 1;
        bus.post(this);
    }

    /** A step that has nothing to do here (no food and drink) moves on: a success. */
    public void postSkipped() {
        postSuccess();
    }

    /** A step's data changed and its choice stands: a success. */
    public void postUpdate() {
        postSuccess();
    }

    public Bundle getBundle() {
        return getExtras();
    }

    public int getResultCode() {
        return status;
    }
}

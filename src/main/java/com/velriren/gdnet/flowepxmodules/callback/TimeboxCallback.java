/*
 * Callback receiving a chosen schedule item and the double_seat flag.
 */
package com.velriren.gdnet.flowepxmodules.callback;

import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;

public interface TimeboxCallback {
    public void onTimeboxSelected(movieScheduleItem timebox, boolean double_seat);
}

/*
 * A movie's shows, read from the JSON "scheduleItems" array; the list is null when that key is
 * absent.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class movieSchedule {
    @SerializedName("scheduleItems")
    public List<movieScheduleItem> scheduleItems;
}

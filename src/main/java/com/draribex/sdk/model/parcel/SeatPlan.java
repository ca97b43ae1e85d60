/*
 * Seat plan model that Parceler copies through its named properties: sid and label are fixed at
 * construction, and the drink, main and snack titles are set later and may stay null.
 */
package com.draribex.sdk.model.parcel;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelProperty;

@Parcel(Parcel.Serialization.BEAN)
public class SeatPlan {

    /**
     * This is the constructor Parceler calls on read, with each parameter bound to a property name
     * that must match the field names the parcel writer reads.
     */
    @ParcelConstructor
    public SeatPlan(@ParcelProperty("sid") int sid,
                    @ParcelProperty("label") String label) {
        this.sid = sid;
        this.label = label;
    }

    @ParcelProperty("sid")
    private final int sid;
    @ParcelProperty("label")
    private final String label;
    @ParcelProperty("drink_title")
    private String drink_title;
    @ParcelProperty("main_title")
    private String main_title;
    @ParcelProperty("snack_title")
    private String snack_title;

    public String getDrink_title() {
        return drink_title;
    }

    public String getLabel() {
        return label;
    }

    public String getMain_title() {
        return main_title;
    }

    public int getSid() {
        return sid;
    }

    public String getSnack_title() {
        return snack_title;
    }

    public void setDrink_title(String drink_title) {
        this.drink_title = drink_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public void setSnack_title(String snack_title) {
        this.snack_title = snack_title;
    }
}

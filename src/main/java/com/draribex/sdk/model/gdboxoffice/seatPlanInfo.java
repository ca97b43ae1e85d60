package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Seat plan of a show. Each seatplan entry is a comma-separated record:
 * row,column,seatName,columnName,status,type,seatCode,count,x,y,rotation2,rotation3
 * (status A free, S/D/C sold, R/P processing; type S/W seat, D wheelchair, C text label).
 */
public class seatPlanInfo {
    @SerializedName("movie")
    public seatPlanInMovie movie;
    @SerializedName("seat")
    public Seat seat;
    @SerializedName("seatplan")
    public List<String> seatplan;

    public seatPlanInfo() {
    }

    public static class Seat {
        @SerializedName("seatNo")
        public String seatNo;
        @SerializedName("vip")
        public int vip;

        public boolean isVip() {
            return vip == 1;
        }
    }
}

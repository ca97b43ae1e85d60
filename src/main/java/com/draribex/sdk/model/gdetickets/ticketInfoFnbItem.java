/*
 * One food or drink line of an e-ticket: names in two languages, with the quantity kept as the
 * string sent.
 */
package com.draribex.sdk.model.gdetickets;

import com.google.gson.annotations.SerializedName;

public class ticketInfoFnbItem {
    @SerializedName("primaryName")
    public String primaryName;
    @SerializedName("secondaryName")
    public String secondaryName;
    @SerializedName("detail")
    public String detail;
    @SerializedName("quantity")
    public String quantity;
}

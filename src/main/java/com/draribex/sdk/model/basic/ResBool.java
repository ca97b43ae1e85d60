/*
 * Response that adds an acknowledgement, a count and two permission flags to the Res_Base fields;
 * JSON keys that are absent leave false or zero.
 */
package com.draribex.sdk.model.basic;

import com.google.gson.annotations.SerializedName;

public class ResBool extends Res_Base {
    @SerializedName("acknowledged")
    public boolean acknowledged;

    @SerializedName("count")
    public int count;

    @SerializedName("allow_making_sale")
    public boolean allowMakingSale;

    @SerializedName("request_process_passed")
    public boolean requestProcessPassed;

}

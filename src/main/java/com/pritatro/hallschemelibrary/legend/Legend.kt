/*
 * One legend entry: a label, a drawable resource, an optional count and number colour, and a
 * column flag. It can be passed as Serializable or Parcelable. The Parcelable path writes the
 * fields in a fixed order, and CREATOR reads them back in that same order.
 */
package com.pritatro.hallschemelibrary.legend

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Legend(
    val text: String,
    val drawableResId: Int,
    val count: Int?,
    val numberColor: Int?,
    val isRightColumn: Boolean
) : Serializable, Parcelable {

    // The Parcelable is written by hand: the parcelize compiler plugin is not part of this build.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(drawableResId)
        // writeValue keeps null apart from a number, which lets readValue restore a null count.
        parcel.writeValue(count)
        parcel.writeValue(numberColor)
        parcel.writeInt(if (isRightColumn) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Legend> {
            // Reads must match writeToParcel's order exactly, and a null text throws at the !!.
            override fun createFromParcel(parcel: Parcel) = Legend(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readInt() == 1
            )

            override fun newArray(size: Int) = arrayOfNulls<Legend>(size)
        }
    }
}

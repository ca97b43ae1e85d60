package com.pritatro.hallschemelibrary.legend

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Implements both Parcelable and Serializable, so it can travel in a Bundle either way.
 */
@Parcelize
class Legend(
    val text: String,
    val drawableResId: Int,
    val count: Int?,
    val numberColor: Int?,
    val isRightColumn: Boolean
) : Serializable, Parcelable

/*
 * Callback contract for reporting a seat tap, the seat list and whether it deselected.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice.seats

import com.pritatro.hallschemelibrary.seat.BaseSeat

interface OnSeatClickListener {
    fun onSeatClick(
        seat: BaseSeat?,
        seats: List<BaseSeat>,
        isDeselected: Boolean
    )
}

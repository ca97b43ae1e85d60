/*
 * Seat states, plus a toggle helper and a clickability check.
 */
package com.pritatro.hallschemelibrary.seat

enum class SeatStatus { CLICKED, NOT_CLICKED, NOT_CLICKABLE }

fun SeatStatus.getRevertedStatus(): SeatStatus {
    // NOT_CLICKABLE also becomes CLICKED here; only isClickable excludes it.
    return if (this == SeatStatus.CLICKED) SeatStatus.NOT_CLICKED else SeatStatus.CLICKED
}

val SeatStatus.isClickable: Boolean
    get() {
        return this == SeatStatus.CLICKED || this == SeatStatus.NOT_CLICKED
    }

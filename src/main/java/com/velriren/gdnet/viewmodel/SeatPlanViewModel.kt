package com.velriren.gdnet.viewmodel

import androidx.lifecycle.ViewModel
import com.draribex.sdk.model.gdboxoffice.seatPlanInfo
import com.pritatro.hallschemelibrary.seat.BaseSeat

class SeatPlanViewModel : ViewModel() {
    val selectedSeats = ArrayList<BaseSeat>()

    /**
     * Row, column and section start at -1, a value no array index takes.
     */
    var selectedRow = -1
    var selectedColumn = -1

    var selectedSection = -1

    var seatPlanInfo: seatPlanInfo = seatPlanInfo()

    var loading: Boolean = false

    /** The positions of the cinema, date and time pickers of the seat-plan step. */
    var locationPosition = 0
    var datePosition = 0
    var timePosition = 0

    /** Whether the show has notices to read (3D, 4D, ratings, VIP house, long film ...). */
    var showReminder = false
}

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
}

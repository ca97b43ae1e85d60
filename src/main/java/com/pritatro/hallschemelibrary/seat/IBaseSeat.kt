/*
 * Contract for drawing one seat into the rectangle between two corner points, using its status and
 * text size.
 */
package com.pritatro.hallschemelibrary.seat

import android.graphics.Canvas
import android.graphics.Point
import com.pritatro.hallschemelibrary.SeatPlanView

interface IBaseSeat {

    fun draw(
        canvas: Canvas,
        pointLeftTop: Point,
        pointRightBottom: Point,
        seatStatus: SeatStatus,
        seatPlanView: SeatPlanView,
        textSize: Float
    )

}

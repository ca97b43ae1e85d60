/*
 * Draws a seat whose image follows its status: each draw asks SeatPlanView for a bitmap sized to
 * the cell width and paints it between the two corner points.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice.seats

import android.graphics.Canvas
import android.graphics.Point
import com.pritatro.hallschemelibrary.SeatPlanView
import com.pritatro.hallschemelibrary.seat.BaseSeat
import com.pritatro.hallschemelibrary.seat.SeatStatus
import com.velriren.gdnet.Appliance
import java.io.Serializable

class DrawableClickableSeat(
    var drawableRes: Int,
    var drawableResOn: Int,
    val seatId: String,
    var columnName: String,
    var seatName: String,
    var isWheelchair: Boolean = false
) : BaseSeat(), Serializable {
    override fun draw(
        canvas: Canvas,
        pointLeftTop: Point,
        pointRightBottom: Point,
        seatStatus: SeatStatus,
        seatPlanView: SeatPlanView,
        textSize: Float
    ) {
        // CLICKED selects drawableResOn and any other status selects drawableRes; width is right x
        // minus left x, so corners at x 40 and 88 give 48.
        SeatPlanView.getSeatBitmap(
            Appliance.getInstance(),
            if (seatStatus == SeatStatus.CLICKED) drawableResOn else drawableRes,
            pointRightBottom.x - pointLeftTop.x,
            columnName
        )?.let {
            // Runs only when a bitmap came back, so a null result leaves the cell undrawn.
            SeatPlanView.drawSeatBitmap(
                canvas,
                it,
                pointLeftTop,
                pointRightBottom,
                angle
            )
        }
    }
}

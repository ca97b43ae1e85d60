/*
 * Draws a seat with one fixed image: each draw fetches a bitmap from SeatPlanView at the cell's
 * width and paints it between the corner points.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice.seats

import android.graphics.Canvas
import android.graphics.Point
import com.pritatro.hallschemelibrary.SeatPlanView
import com.pritatro.hallschemelibrary.seat.BaseSeat
import com.pritatro.hallschemelibrary.seat.SeatStatus
import com.velriren.gdnet.Appliance
import java.io.Serializable

class DrawableNotClickableSeat(
    private val drawableRes: Int
) : BaseSeat(), Serializable {
    override fun draw(
        canvas: Canvas,
        pointLeftTop: Point,
        pointRightBottom: Point,
        seatStatus: SeatStatus,
        seatPlanView: SeatPlanView,
        textSize: Float
    ) {
        // seatStatus is never read, so every status looks alike, and null fills the slot where the
        // clickable seat passes its column name.
        SeatPlanView.getSeatBitmap(
            Appliance.getInstance(),
            drawableRes,
            pointRightBottom.x - pointLeftTop.x,
            null
        )?.let {
            // Skipped when no bitmap comes back, leaving the cell blank.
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

/*
 * Draws a label cell of the seat plan: each draw call makes a paint with the label's colour and
 * the given text size, and writes the text centred in the cell's rectangle.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice.seats

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import com.pritatro.hallschemelibrary.SeatPlanView
import com.pritatro.hallschemelibrary.seat.BaseSeat
import com.pritatro.hallschemelibrary.seat.SeatStatus
import java.io.Serializable

/**
 * A label in the plan, such as a row name: its text is drawn centred in its cell.
 */
class TextSeat(
    val text: String,
    val textColor: Int
) : BaseSeat(), Serializable {
    override fun draw(
        canvas: Canvas,
        pointLeftTop: Point,
        pointRightBottom: Point,
        seatStatus: SeatStatus,
        seatPlanView: SeatPlanView,
        textSize: Float
    ) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = textColor
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        // The baseline sits below the cell's middle by half of ascent plus descent. With top 0,
        // bottom 40, ascent -30 and descent 8, it is (0+40+30-8)/2 = 31, so the glyphs span 1 to
        // 39.
        canvas.drawText(
            text,
            (pointLeftTop.x + pointRightBottom.x) / 2f,
            (pointLeftTop.y + pointRightBottom.y - paint.ascent() - paint.descent()) / 2f,
            paint
        )
    }
}

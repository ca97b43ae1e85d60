package com.pritatro.hallschemelibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.pritatro.hallschemelibrary.screen.Screen
import com.pritatro.hallschemelibrary.seat.BaseSeat
import com.pritatro.hallschemelibrary.seat.SeatStatus
import com.pritatro.hallschemelibrary.seat.isClickable

/**
 * Hall plan: the seats are drawn into one bitmap, a cell each at their x (column) and y (row) cell
 * coordinates below the screen strip, and the bitmap is shown pannable and zoomable. A tap on a
 * clickable seat goes to the click callback with the seats clicked so far; true redraws the plan.
 */
class SeatPlanView(context: Context, attrs: AttributeSet?) : ZoomableImageView(context, attrs),
    ImageClickListener {

    private var seats: List<BaseSeat> = emptyList()
    private var onSeatClick: ((BaseSeat, List<BaseSeat>) -> Boolean)? = null
    private var screen: Screen? = null
    private var minX = 0
    private var minY = 0

    /** The seats whose status is CLICKED, in plan order. */
    val clickedSeats: List<BaseSeat>
        get() = seats.filter { it.seatStatus == SeatStatus.CLICKED }

    fun initSeatPlan(
        seats: List<BaseSeat>,
        zoomable: Boolean,
        onSeatClick: (BaseSeat, List<BaseSeat>) -> Boolean,
        screen: Screen
    ) {
        this.seats = seats
        this.onSeatClick = onSeatClick
        this.screen = screen
        minX = seats.minOfOrNull { it.x } ?: 0
        minY = seats.minOfOrNull { it.y } ?: 0
        setZoomable(zoomable)
        setClickListener(this)
        drawPlan()
    }

    override fun onImageClick(point: Point) {
        val seat = seats.firstOrNull { cellOf(it).contains(point.x, point.y) } ?: return
        if (seat.seatStatus.isClickable && onSeatClick?.invoke(seat, clickedSeats) == true) {
            drawPlan()
        }
    }

    private fun cellOf(seat: BaseSeat): Rect {
        val left = (seat.x - minX) * CELL
        val top = CELL + (seat.y - minY) * CELL
        return Rect(left, top, left + CELL, top + CELL)
    }

    private fun drawPlan() {
        val columns = (seats.maxOfOrNull { it.x } ?: minX) - minX + 1
        val rows = (seats.maxOfOrNull { it.y } ?: minY) - minY + 1
        val plan = Bitmap.createBitmap(columns * CELL, (rows + 1) * CELL, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(plan)
        (screen as? Screen.ImageScreen)?.image?.let {
            it.setBounds(CELL / 2, CELL / 4, plan.width - CELL / 2, CELL * 3 / 4)
            it.draw(canvas)
        }
        seats.forEach {
            val cell = cellOf(it)
            it.draw(
                canvas,
                Point(cell.left + PADDING, cell.top + PADDING),
                Point(cell.right - PADDING, cell.bottom - PADDING),
                it.seatStatus,
                this,
                CELL * 0.4f
            )
        }
        setImageBitmap(plan)
    }

    companion object {
        private const val CELL = 48
        private const val PADDING = 3

        /**
         * The drawable drawn on a square bitmap of the given width, with the label centred on it;
         * null when the drawable cannot be had.
         */
        @JvmStatic
        fun getSeatBitmap(context: Context, @DrawableRes drawableRes: Int, widthPx: Int, label: String?): Bitmap? {
            val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
            val bitmap = Bitmap.createBitmap(widthPx, widthPx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, widthPx, widthPx)
            drawable.draw(canvas)
            if (!label.isNullOrEmpty()) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = Color.WHITE
                paint.textSize = widthPx * 0.45f
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(label, widthPx / 2f, (widthPx - paint.ascent() - paint.descent()) / 2f, paint)
            }
            return bitmap
        }

        /** Draws the bitmap into the cell between the two points, turned by the angle in degrees. */
        @JvmStatic
        fun drawSeatBitmap(canvas: Canvas, bitmap: Bitmap, leftTop: Point, rightBottom: Point, angle: Int) {
            canvas.save()
            canvas.rotate(angle.toFloat(), (leftTop.x + rightBottom.x) / 2f, (leftTop.y + rightBottom.y) / 2f)
            canvas.drawBitmap(bitmap, null, Rect(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y), null)
            canvas.restore()
        }
    }
}

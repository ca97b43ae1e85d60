/*
 * Turns a seat plan's comma-separated seat records into seat objects, shows them on a SeatPlanView
 * and checks whether a chosen set of seats may be booked. buildSeatPlan parses each record and
 * passes the bookable kinds to createSeat, which picks drawables by purchase status and raises the
 * matching counter in a shared AvailableCount; it returns the seats together with those counts.
 * onShowSeatPlan hands the seats to the view and routes each tap through a callback that toggles
 * seat status, caps the selection at eight and reports changes to an OnSeatClickListener.
 * isSeatValidPositions encodes every seat as one character and rejects selections whose pattern
 * leaves an isolated free seat.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice.seats

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.emperor.cinemas.R
import com.draribex.sdk.model.gdboxoffice.seatPlanInfo
import com.pritatro.hallschemelibrary.SeatPlanView
import com.pritatro.hallschemelibrary.screen.Position
import com.pritatro.hallschemelibrary.screen.Screen
import com.pritatro.hallschemelibrary.seat.BaseSeat
import com.pritatro.hallschemelibrary.seat.SeatStatus
import com.pritatro.hallschemelibrary.seat.getRevertedStatus
import java9.util.stream.StreamSupport

object SeatPlanExtension {

    /**
     * Running tallies filled by createSeat while buildSeatPlan walks a plan; one instance is
     * shared by all records of that plan, so counts add up instead of resetting per seat.
     */
    class AvailableCount(
        var available: Int = 0,
        var availableShaking: Int = 0,
        var availableLove: Int = 0,
        var availableLoveShaking: Int = 0
    )

    /**
     * Decides whether selectedSeats may be booked against the whole plan allSeats by building one
     * character per seat, in allSeats order, and searching that string for forbidden substrings.
     * selectedSeats must not be empty, because last() throws on an empty list. For example, a
     * blocked seat, a free seat, two selected seats and then a free seat give "10220", which is
     * rejected.
     */
    @JvmStatic
    fun isSeatValidPositions(selectedSeats: List<BaseSeat>, allSeats: List<BaseSeat>): Boolean {
        val groupedSeats: MutableList<MutableList<BaseSeat>> = mutableListOf()
        var currentGroup: MutableList<BaseSeat> = mutableListOf()
        /**
         * Seats are sorted by row and then by column, so neighbours in the sorted list are adjacent
         * in a row only when the row matches and the column differs by exactly 1.
         */
        val sortedSeats = selectedSeats.sortedWith(Comparator { seat1, seat2 ->
            val rowComparison = seat1.row.compareTo(seat2.row)
            if (rowComparison != 0) rowComparison else seat1.column.compareTo(seat2.column)
        })
        /**
         * Splits the sorted selection into runs of seats in one row with consecutive columns;
         * (1,4),(1,5),(1,7) gives [[(1,4),(1,5)],[(1,7)]], and the final run is added once the
         * last index is reached.
         */
        sortedSeats.forEachIndexed { index, seat ->
            if (index == 0 || (seat.row == sortedSeats[index - 1].row && seat.column == sortedSeats[index - 1].column + 1)) {
                currentGroup.add(seat)
            } else {
                if (currentGroup.isNotEmpty()) {
                    groupedSeats.add(currentGroup)
                    currentGroup = mutableListOf()
                    currentGroup.add(seat)
                }
            }
            if (index == sortedSeats.size - 1) {
                groupedSeats.add(currentGroup)
            }
        }
        val seats = selectedSeats.last()
        // One character per seat: 1 = not selectable or wheelchair, 2 = selected, 0 = free
        var seatsArrangement = ""
        allSeats.forEach { seat ->
            if (seat !is DrawableClickableSeat) {
                seatsArrangement += "1"
            } else {
                val normalSeat: DrawableClickableSeat = seat
                // Selection is matched by row and column through isSameSeat, not by object identity,
                // so a copy of a selected seat still counts as selected.
                if (StreamSupport.stream(selectedSeats)
                        .anyMatch { seat -> isSameSeat(normalSeat, seat) }
                ) {
                    seatsArrangement += "2"
                } else if ((seat as? DrawableClickableSeat)?.isWheelchair == true) {
                    seatsArrangement += "1"
                } else {
                    seatsArrangement += "0"
                }
            }
        }
        // Arrangements that leave an isolated free seat are not allowed
        if (seatsArrangement.contains("1020") || seatsArrangement.contains("0201") || seatsArrangement.contains("10220") || seatsArrangement.contains("02201") || seatsArrangement.contains("102220") || seatsArrangement.contains("022201") || seatsArrangement.contains("1022220") || seatsArrangement.contains("0222201") || seatsArrangement.contains("10222220") ||
            seatsArrangement.contains("02222201") || seatsArrangement.contains("10222220") || seatsArrangement.contains("022222201") || seatsArrangement.contains("102222220") || seatsArrangement.contains("0222222201") || seatsArrangement.contains("1022222220") || seatsArrangement.contains("02222222201") || seatsArrangement.contains("12202") ||
            seatsArrangement.contains("20221") || seatsArrangement.contains("122202") || seatsArrangement.contains("202221") || seatsArrangement.contains("1222202") || seatsArrangement.contains("2022221") || seatsArrangement.contains("12222202") || seatsArrangement.contains("20222221") || seatsArrangement.contains("122222202") ||
            seatsArrangement.contains("202222221") || seatsArrangement.contains("1222222202") || seatsArrangement.contains("2022222221") || seatsArrangement.contains("12020") || seatsArrangement.contains("02021") || seatsArrangement.contains("120220") || seatsArrangement.contains("022021") || seatsArrangement.contains("1202220") || seatsArrangement.contains("0222021") || seatsArrangement.contains("12022220") ||
            seatsArrangement.contains("02222021") || seatsArrangement.contains("120222220") || seatsArrangement.contains("022222021") || seatsArrangement.contains("1202222220") || seatsArrangement.contains("0222222021") || seatsArrangement.contains("12022222220") || seatsArrangement.contains("02222222021") || seatsArrangement.contains("100202") || seatsArrangement.contains("202001") || seatsArrangement.contains("2202") ||
            seatsArrangement.contains("2022")
        ) {
            // For example "0201" is free, selected, free, blocked, and "2202" leaves a single free
            // seat between selected seats.
            return false
        }
        /**
         * Both patterns leave one free seat between two selected seats, e.g. "12021" is blocked,
         * selected, free, selected, blocked.
         */
        if (seatsArrangement.contains("02020") || seatsArrangement.contains("12021")) {
            return false
        }
        return true
    }

    /**
     * Two seats are the same when both row and column are equal, whatever their other fields are.
     */
    private fun isSameSeat(normalSeat: BaseSeat, seat: BaseSeat): Boolean =
        seat.row == normalSeat.row && seat.column == normalSeat.column

    /**
     * Builds one seat from its purchase status. "A" gives a clickable seat whose drawables and
     * counter depend on isShaking being "Y" and twinSeatKind being "L" or "R"; "S", "D" and "C"
     * give a not-clickable sold seat; "R" and "P" give a not-clickable in-process seat; any other
     * status gives a plain clickable seat and leaves the counters alone. For example, status "A"
     * with "N" and "N" adds one to available.
     */
    private fun createSeat(
        availableCount: AvailableCount,
        purchaseSeatStatus: String,
        isShaking: String,
        twinSeatKind: String,
        drawablesForSeats: DrawablesForSeats,
        id: String = "",
        seatName: String = "",
        columnName: String = ""
    ): BaseSeat {
        val seat: BaseSeat
        when (purchaseSeatStatus) {
            "A" -> {
                when (isShaking) {
                    "Y" -> {
                        when (twinSeatKind) {
                            "L", "R" -> {
                                availableCount.availableLoveShaking = availableCount.availableLoveShaking + 1
                                seat = DrawableClickableSeat(
                                    drawablesForSeats.seatLoveShake,
                                    drawablesForSeats.seatLoveShakeOn, id, columnName, seatName
                                )
                            }

                            else -> {
                                availableCount.availableShaking = availableCount.availableShaking + 1
                                seat = DrawableClickableSeat(
                                    drawablesForSeats.seatShake,
                                    drawablesForSeats.seatShakeOn, id, columnName, seatName
                                )
                            }
                        }
                    }

                    else -> {
                        when (twinSeatKind) {
                            "L", "R" -> {
                                availableCount.availableLove = availableCount.availableLove + 1
                                seat = DrawableClickableSeat(
                                    drawablesForSeats.seatLove,
                                    drawablesForSeats.seatLoveOn, id, columnName, seatName
                                )
                            }

                            else -> {
                                availableCount.available = availableCount.available + 1
                                seat =
                                    DrawableClickableSeat(
                                        drawablesForSeats.seatAvailable,
                                        drawablesForSeats.seatAvailableOn, id, columnName, seatName
                                    )
                            }
                        }
                    }
                }
            }

            "S", "D", "C" -> {
                seat = DrawableNotClickableSeat(drawablesForSeats.seatSold)
            }

            "R", "P" -> {
                seat = DrawableNotClickableSeat(drawablesForSeats.seatProcess)
            }

            else -> {
                seat = DrawableClickableSeat(
                    drawablesForSeats.seatAvailable,
                    drawablesForSeats.seatAvailableOn, id, columnName, seatName
                )
            }
        }
        return seat
    }

    /**
     * Each entry of seatPlan.seatplan must have at least twelve comma-separated fields: row,
     * column, seat name, column name, status, type, code, count, x, y and two rotations. Fewer
     * fields make the indexing throw. Only types S, C, D and W produce a seat; other records are
     * skipped. For records that are kept, a non-numeric row, column, x, y or last rotation makes
     * toInt throw.
     */
    @JvmStatic
    fun buildSeatPlan(
        seatPlan: seatPlanInfo,
        textColor: Int
    ): Pair<List<BaseSeat>, AvailableCount> {
        val drawablesRes = DrawablesForSeats(
            R.drawable.ic_seat_available,
            R.drawable.ic_seat_available_on,
            R.drawable.ic_seat_wheelchair_icon,
            R.drawable.ic_seat_wheelchair_icon_selected,
            R.drawable.ic_seat_shake,
            R.drawable.ic_seat_shake_on,
            R.drawable.ic_seat_process,
            R.drawable.ic_seat_sold_grey,
            R.drawable.ic_seat_love,
            R.drawable.ic_seat_love_on,
            R.drawable.ic_seat_love_shake,
            R.drawable.ic_seat_love_shake_on
        )
        // One AvailableCount for the whole plan, so every createSeat call adds to the totals that
        // are returned.
        val count = AvailableCount()
        val seatList = mutableListOf<BaseSeat>()
        seatPlan.seatplan.forEachIndexed { _, seat ->
            val seatInfo = seat.split(",")
            val row = seatInfo[0]
            val column = seatInfo[1]
            val seatName = seatInfo[2]
            val columnName = seatInfo[3]
            val purchaseSeatStatus = seatInfo[4]
            val seatType = seatInfo[5]
            val seatCode = seatInfo[6]
            val seatCount = seatInfo[7]
            val x = seatInfo[8]
            val y = seatInfo[9]
            val rotation2 = seatInfo[10]
            val rotation3 = seatInfo[11]
            if (seatType in listOf("S", "C", "D", "W")) {
                var seat: BaseSeat? = null
                if (seatType == "S" || seatType == "W") {
                    // Passed by position, seatCode lands in id and columnName in the seatName
                    // slot; clickable seats get both names overwritten just below. Because both
                    // flags are "N", status "A" can only raise the plain available counter here.
                    seat = createSeat(
                        count,
                        purchaseSeatStatus,
                        "N",
                        "N",
                        drawablesRes,
                        seatCode,
                        columnName
                    )
                    if (seat is DrawableClickableSeat) {
                        seat.columnName = columnName
                        // A seat name "F" with column name "12" gives "F12".
                        seat.seatName = seatName + columnName
                        seat.seatStatus = SeatStatus.NOT_CLICKED
                    }
                } else if (seatType == "C") {
                    // Label cells carry only text and are marked not clickable, so the tap
                    // callback in onShowSeatPlan ignores them.
                    seat = TextSeat(seatName, textColor)
                    seat.seatStatus = SeatStatus.NOT_CLICKABLE
                } else if (seatType == "D") {
                    seat = createSeat(
                        count,
                        purchaseSeatStatus,
                        "N",
                        "N",
                        drawablesRes,
                        seatCode,
                        columnName
                    )
                    // Wheelchair seats are counted by createSeat like ordinary seats. They then
                    // get the same layer-list drawable for both states and the wheelchair flag,
                    // which isSeatValidPositions and the tap callback read.
                    if (seat is DrawableClickableSeat) {
                        seat.drawableRes = R.drawable.ic_seat_wheelchar_layer_list
                        seat.drawableResOn = R.drawable.ic_seat_wheelchar_layer_list
                        seat.isWheelchair = true
                    }
                }
                // Position, angle and grid coordinates are set after construction; the angle comes
                // from the twelfth field.
                seat?.x = x.toInt()
                seat?.y = y.toInt()
                seat?.angle = rotation3.toInt()
                seat?.row = row.toInt()
                seat?.column = column.toInt()
                // Every kept type assigns a seat above, so each kept record adds one seat, in plan
                // order.
                seat?.let { seatList.add(it) }
            }
        }
        return Pair(seatList, count)
    }

    /**
     * Places an image screen at the top and hands allSeats to the view with a tap callback. The
     * callback receives the tapped seat and a list it treats as the current selection, and it
     * drops DrawableNotClickableSeat entries from that list before using it.
     */
    @JvmStatic
    fun onShowSeatPlan(
        seatPlanView: SeatPlanView,
        seats: seatPlanInfo,
        context: Context,
        onSeatClickListener: OnSeatClickListener,
        allSeats: List<BaseSeat>
    ) {
        val screen = Screen.ImageScreen(
            ContextCompat.getDrawable(context, R.drawable.ic_screen)!!,
            Position.Top
        )
        seatPlanView.initSeatPlan(allSeats, true, { seat, seats ->
            val seatStatus = seat.seatStatus
            // Labels and sold or in-process seats are ignored.
            if (seatStatus != SeatStatus.NOT_CLICKABLE && seat !is DrawableNotClickableSeat) {
                if (seats.filterNot { it is DrawableNotClickableSeat }
                        .contains(seat)) {
                    // The tapped seat is already in the list: its status is flipped back, and the
                    // listener gets the list without it and the flag true.
                    seat.seatStatus = seat.seatStatus.getRevertedStatus()
                    onSeatClickListener.onSeatClick(
                        seat,
                        seats.filterNot { it is DrawableNotClickableSeat || it == seat },
                        true
                    )
                } else {
                    val size = seats.filterNot { it is DrawableNotClickableSeat }
                    // Caps the selection at eight. With eight or more already listed, the tap is
                    // undone by forcing NOT_CLICKED, a message is shown, and the listener is not
                    // called.
                    if (size.size >= 8) {
                        seat.seatStatus = SeatStatus.NOT_CLICKED
                        showAlertDialog(
                            context,
                            R.string.seatplan_already_selected_message
                        )
                    } else {
                        // Wheelchair seats keep their status. Either way the listener gets the
                        // seat, the list as it was before this tap, and the flag false.
                        if (seat is DrawableClickableSeat && !seat.isWheelchair) {
                            seat.seatStatus = seat.seatStatus.getRevertedStatus()
                        }
                        onSeatClickListener.onSeatClick(seat, size, false)
                    }
                }
            }
            // The callback returns true for every tap, including ignored and capped ones.
            true
        }, screen)
    }

    /**
     * Shows a one-button dialog with the given string resource; its button only dismisses the
     * dialog.
     */
    private fun showAlertDialog(context: Context, @StringRes messageResId: Int) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(context.getString(messageResId))
        builder.setPositiveButton(context.getString(R.string.okay_now)) { dialog, _ ->
            dismissDialog(dialog)
        }
        builder.show()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }
}

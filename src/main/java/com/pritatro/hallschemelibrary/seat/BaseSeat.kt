/*
 * Abstract seat holding its grid cell, drawing coordinates, angle and status; drawing comes from
 * IBaseSeat.
 */
package com.pritatro.hallschemelibrary.seat

abstract class BaseSeat(
    var column: Int = 0,
    var row: Int = 0,
    var x: Int = 0,
    var y: Int = 0,
    var angle: Int = 0,
    var seatStatus: SeatStatus = SeatStatus.NOT_CLICKED,
    private var textSize: Float = 0f
) : IBaseSeat

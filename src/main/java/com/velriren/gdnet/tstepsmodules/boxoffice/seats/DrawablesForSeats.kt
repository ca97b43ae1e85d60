package com.velriren.gdnet.tstepsmodules.boxoffice.seats

import androidx.annotation.DrawableRes

/**
 * The drawables of each kind of seat, off and on (selected).
 */
class DrawablesForSeats(
    @DrawableRes val seatAvailable: Int,
    @DrawableRes val seatAvailableOn: Int,
    @DrawableRes val seatWheelchair: Int,
    @DrawableRes val seatWheelchairOn: Int,
    @DrawableRes val seatShake: Int,
    @DrawableRes val seatShakeOn: Int,
    @DrawableRes val seatProcess: Int,
    @DrawableRes val seatSold: Int,
    @DrawableRes val seatLove: Int,
    @DrawableRes val seatLoveOn: Int,
    @DrawableRes val seatLoveShake: Int,
    @DrawableRes val seatLoveShakeOn: Int
)

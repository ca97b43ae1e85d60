/*
 * Holds the ticket-type step's order settings and the benefit the user picked, and turns those
 * flags into e-voucher seat limits. Each has/get pair reads the same flags: the coupon limit is
 * the coupon count, the bank limit comes from getMinCreditCardSeats, and the promo limit is one
 * seat. reset puts every field back to its declared default.
 */
package com.velriren.gdnet.viewmodel

import androidx.lifecycle.ViewModel

class TicketTypeViewModel : ViewModel() {
    enum class BankOfferPtType {
        B1G1, Discount
    }

    var discounted: Boolean = false
    var bankOfferSelected: Boolean = false
    var reserved: Boolean = false
    var promoApplied: Boolean = false
    /**
     * The private setters mean only code in this class changes these three limits, which here is
     * only reset.
     */
    var maxPerOrder: Int = 2
        private set
    var minPerOrder: Int = 1
        private set
    var quantityStep: Int = 1
        private set
    var quantity = 0
    var enabled = true

    // The benefit chosen on the ticket-type step; each keeps seats that e-vouchers may not take.
    var promoCodeSelected = false
    var discountCouponSelected = false
    var discountCouponCount = 0
    var bankB1G1Selected = false
    var bankDiscountSelected = false
    var isRegularTicketsEnabled = true

    /**
     * A selected coupon with a count of zero gives no limit, so both conditions must hold.
     */
    fun hasCouponEvoucherLimit() = discountCouponSelected && discountCouponCount > 0

    fun getCouponEvoucherLimit() = discountCouponCount

    /**
     * If both bank flags are on, getMinCreditCardSeats checks B1G1 first and returns 2.
     */
    fun hasBankEvoucherLimit() = bankB1G1Selected || bankDiscountSelected

    fun getBankEvoucherLimit() = getMinCreditCardSeats()

    fun hasPromoEvoucherLimit() = promoCodeSelected

    fun getPromoEvoucherLimit() = 1

    /** A B1G1 card offer sells in pairs, a discount card needs one seat. */
    fun getMinCreditCardSeats() = if (bankB1G1Selected) 2 else if (bankDiscountSelected) 1 else 0

    /**
     * Only the B1G1 offer is extendable, while a discount card stays at its single seat.
     */
    fun isCreditCardSeatsExtendable() = bankB1G1Selected

    fun reset() {
        discounted = false
        bankOfferSelected = false
        reserved = false
        promoApplied = false
        maxPerOrder = 2
        minPerOrder = 1
        quantityStep = 1
        quantity = 0
        enabled = true
        promoCodeSelected = false
        discountCouponSelected = false
        discountCouponCount = 0
        bankB1G1Selected = false
        bankDiscountSelected = false
        isRegularTicketsEnabled = true
    }
}

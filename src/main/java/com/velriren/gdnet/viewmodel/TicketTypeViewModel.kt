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
    var maxPerOrder: Int = 2
        private set
    var minPerOrder: Int = 1
        private set
    var quantityStep: Int = 1
        private set
    var quantity = 0
    var enabled = true

    /**
     * Restores every property to its declared default; a new property or changed default needs
     * matching here, or reset leaves stale state.
     */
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
    }
}

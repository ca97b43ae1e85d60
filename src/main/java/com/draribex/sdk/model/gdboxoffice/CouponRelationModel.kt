package com.draribex.sdk.model.gdboxoffice

data class CouponRelationModel(
    val couponItem: CouponItem,
    var ticketType: TT_type?,
) {
    fun getCampaignId() = couponItem.getCampaignID()

    // Maps the campaign type code of the coupon to its coupon type
    fun getCouponType(): TypeCoupon {
        // Codes 2, 5, 6 and any unlisted code fall through to none, and token_redeem is never
        // produced here.
        return when (couponItem.campaignType) {
            "1" -> TypeCoupon.discount
            "3" -> TypeCoupon.voucher
            "4" -> TypeCoupon.promo
            "7" -> TypeCoupon.evoucher
            else -> TypeCoupon.none
        }
    }

    enum class TypeCoupon {
        voucher, discount, promo, none, token_redeem,
        evoucher
    }
}

/*
 * Holds a show's ticket types and payment types as read by Gson, and works on the ticket types:
 * getAllTicketTypes always gives a non-null list, getTicketTypes keeps only the token ones, and
 * applyCouponRelations tags matching types with a coupon type.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ticketTypeList {
    @SerializedName("ticketTypes")
    public ArrayList<TT_type> ticketTypes;
    @SerializedName("paymentTypes")
    private List<PaymentType> paymentTypes;

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public List<TT_type> getAllTicketTypes() {
        // A missing list gives a fresh empty list on each call, so adding to that list changes
        // nothing stored.
        return ticketTypes != null ? ticketTypes : new ArrayList<TT_type>();
    }

    /**
     * The ticket types that are paid with tokens.
     */
    public List<TT_type> getTicketTypes() {
        List<TT_type> tokenTypes = new ArrayList<>();
        for (TT_type type : getAllTicketTypes()) {
            if (type.isToken()) {
                tokenTypes.add(type);
            }
        }
        return tokenTypes;
    }

    /**
     * Marks each ticket type that a chosen coupon's campaign applies to with that coupon's type.
     */
    public void applyCouponRelations(List<CouponRelationModel> relations) {
        for (TT_type type : getAllTicketTypes()) {
            for (CouponRelationModel relation : relations) {
                // Campaign ids are compared as strings; when several relations match one type, the
                // last matching one in the list sets its coupon.
                if (String.valueOf(type.campaignID).equals(relation.getCampaignId())) {
                    type.setTypeCoupon(relation.getCouponType());
                }
            }
        }
    }
}

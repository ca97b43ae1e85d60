/*
 * Package-private holder whose constructor passes a null view and a null adapter to the base.
 */
package com.velriren.gdnet.flows.flexitem;

import eu.davidea.viewholders.FlexibleViewHolder;

class OfferGood$ULSViewHolder extends FlexibleViewHolder {

    protected OfferGood$ULSViewHolder() {
        super(null, null);
    }
}

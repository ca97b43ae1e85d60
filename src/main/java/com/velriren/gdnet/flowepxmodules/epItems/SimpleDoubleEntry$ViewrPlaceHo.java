/*
 * Holder type that adds no members to BaseEpoxyHolder.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import com.velriren.gdnet.flowepxmodules.helper.BaseEpoxyHolder;

class SimpleDoubleEntry$ViewrPlaceHo extends BaseEpoxyHolder {

}

package com.velriren.gdnet.flowepxmodules.callback;

/**
 * Told which promotion was tapped: its id, its title and the layout mode of the list.
 */
public interface promoLinkCall {
    void onPromoClicked(int id, String title, int mode);
}

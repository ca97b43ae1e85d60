package com.draribex.sdk.storage.cache;

import com.draribex.sdk.model.gdboxoffice.cinemaDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Data kept between screens: the cinema list (refilled by MovieTicketingAPI.syncCinemaCache) and
 * the current selection of the membership flow.
 */
public class CinemaCache {
    public static final List<cinemaDetail> cinemas = new ArrayList<>();

    private Object selected;

    public void setSelected(Object selected) {
        this.selected = selected;
    }
}

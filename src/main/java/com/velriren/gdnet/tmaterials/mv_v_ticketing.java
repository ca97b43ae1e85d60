package com.velriren.gdnet.tmaterials;

import android.app.Fragment;

/**
 * Now showing as a list of landscape posters with the category, running time and release date, kept to the IMAX,
 * VIP or MX4D houses by its flags.
 */
public class mv_v_ticketing extends mv_g_ticketing {

    public static Fragment newInstance(boolean isImax, boolean isVip, boolean isMx4d) {
        return withFilters(new mv_v_ticketing(), isImax, isVip, isMx4d);
    }

    @Override
    protected int displayStyle() {
        return 1;
    }
}

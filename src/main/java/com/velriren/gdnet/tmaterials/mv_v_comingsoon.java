package com.velriren.gdnet.tmaterials;

/**
 * Coming soon as a list of landscape posters with the category, running time and release date.
 */
public class mv_v_comingsoon extends mv_g_coming {

    @Override
    protected int displayStyle() {
        return 1;
    }
}

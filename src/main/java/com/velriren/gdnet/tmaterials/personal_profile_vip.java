package com.velriren.gdnet.tmaterials;

/**
 * The profile of a VIP member: the free member's profile with the plan's dates and no upgrade.
 */
public class personal_profile_vip extends personal_profile_free {

    @Override
    protected boolean isVipProfile() {
        return true;
    }
}

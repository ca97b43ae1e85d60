package com.velriren.gdnet.tmaterials.fbase;

/**
 * Base of the member's edit pages, which InitialPage.openMaterialFragment shows under the tag
 * peek_level_btn_profile_ed.
 */
public abstract class membership_base extends material_base {
}

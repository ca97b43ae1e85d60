/*
 * Defines a source-retained annotation whose StringDef limits annotated String values to the four
 * constants declared inside it, checked only at build time by lint.
 */
package com.velriren.gdnet.ui.enums;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        TypeTC.VIPTC,
        TypeTC.WELCOME,
        TypeTC.REDEEM,
        TypeTC.LINK_TC
})
@Retention(RetentionPolicy.SOURCE)

public @interface TypeTC {
    String VIPTC = "vip_tc";
    String WELCOME = "welcome";
    String REDEEM = "redeem";
    String LINK_TC = "link_tc";
}

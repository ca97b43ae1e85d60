// Stand-in of the com.nex3z toggle-button-group fork the app uses (packages models/widgets): no served version has it.
package com.nex3z.togglebuttongroup.models;

import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

public interface OnBeforeOnCheckChange {
    /** Asked before a tap checks the toggle checkedId: false refuses the check. */
    boolean onBeforeCheck(MultiSelectToggleGroup group, int checkedId);
}

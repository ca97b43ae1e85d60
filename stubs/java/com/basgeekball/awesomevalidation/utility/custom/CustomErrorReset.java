// Stand-in of AwesomeValidation (com.basgeekball.awesomevalidation): no registry serves it.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

public interface CustomErrorReset {
    /** Takes back what the callback showed, before the field is validated again or cleared. */
    void reset(ValidationHolder validationHolder);
}

// Stand-in of AwesomeValidation (com.basgeekball.awesomevalidation): no registry serves it.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

public interface CustomValidation {
    /** @return true when the field is valid */
    boolean compare(ValidationHolder validationHolder);
}

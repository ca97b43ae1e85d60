// Stand-in of AwesomeValidation (com.basgeekball.awesomevalidation): no registry serves it.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

public interface CustomValidationCallback {
    /** Shows the failure of a custom validation. */
    void execute(ValidationHolder validationHolder);
}

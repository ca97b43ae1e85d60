// Stand-in of AwesomeValidation (com.basgeekball.awesomevalidation): no registry serves it.
package com.basgeekball.awesomevalidation;

/** How failed fields show their error: BASIC sets it on the field (TextView/EditText or TextInputLayout). */
public enum ValidationStyle {
    BASIC
}

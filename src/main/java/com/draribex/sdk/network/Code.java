/*
 * String constants for error codes. SOURCE retention keeps the annotation out of class files, so
 * only the constant values are used at runtime.
 */
package com.draribex.sdk.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Code {
    String UNKNOWN = "5000";
    String INVALID_CARD_TYPE = "invalidCardType";
    String CARD_ALREADY_REGISTERED = "cardAlreadyRegistered";
    String EXCEEDS_MAXIMUM_ATTEMPTS = "exceedsMaximumAttempts";
    String IINKAGE_CONFIRMATION_CODE_EXPIRED = "linkageConfirmationCodeExpired";
    String INVALID_REQUEST = "invalidRequest";
}

/*
 * Declares five constants, ENROLL through ERROR, and nothing else.
 */
package com.velriren.gdnet.ui.enums;

public enum CitiState {
    ENROLL,
    ACTIVATION,
    REDEMPTION,
    SUCCESS,
    ERROR

}

package com.velriren.gdnet.core;

/**
 * Has no members; only the type itself carries meaning.
 */
public class Events$Confirm {
}

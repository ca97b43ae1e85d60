/*
 * Checked exception with only the default constructor and no fields.
 */
package com.draribex.sdk.exception;

public class OrderDisableExecption extends Exception {
}

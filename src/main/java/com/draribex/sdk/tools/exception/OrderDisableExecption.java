/*
 * Checked exception extending Exception directly, adding no members of its own.
 */
package com.draribex.sdk.tools.exception;

public class OrderDisableExecption extends Exception {
}
